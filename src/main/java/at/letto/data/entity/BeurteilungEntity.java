package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Gespeichert wird hier 1 Beurteilung
 */
@Entity
@Table(name = "beurteilung")
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
public class BeurteilungEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // ======================== Eigenschaften =========================================
    /** ID der Beurteilung */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = false, nullable = false, insertable = true, updatable = true)
    Integer id;

    // ======================== abgeleitete Eigenschaften =============================
    /** Kompetenzen, die in dieser Beurteilung bewertet wurden */
    @OneToMany(mappedBy = "beurteilung", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    public List<BeurteilungKompetenzEntity> kompetenzenLink = new ArrayList<>();

    /** Eigenschaft für Unter-Beurteilungen - abgeleitet aus @ManyToOne (parent) */
    @OneToMany(mappedBy = "parent", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    @OrderColumn(name = "beurteilungen_ORDER")
    List<BeurteilungEntity> subBeurteilungen = new ArrayList<>();
    @Column(name = "beurteilungen_ORDER")
    int beurteilungen_ORDER;

    // ======================== Beziehungen =========================================
    /** Fremder Lehrer, der die Beurteilung vergibt - oder null */
    @ManyToOne
    @JoinColumn(name = "IDFREMDLEHRER")
    UserEntity fremdLehrer = null;
    /** Klassenbeurteilung oder null */
    @ManyToOne
    @JoinColumn(name = "IDKLASSENBEURTEILUNG")
    KlassenbeurteilungEntity klassenBeurteilung;
    /** LehrerKlasse */
    @ManyToOne
    @JoinColumn(name = "IDLEHRERKLASSE")
    LehrerKlasseEntity lehrerKlasse;
    /** Benutzer, für den die Note gespeichert wird */
    @ManyToOne
    @JoinColumn(name = "IDUSER")
    UserEntity user;
    /** Beurteilungsart über die globale ID, eigentlich sollte das nur der BeurtGruppe wissen, nicht mir */
    @ManyToOne
    @JoinColumn(name = "IDBEURTEILUNGART")
    BeurteilungsartGlobalEntity beurteilungsartGlobal;
    /** eventuell übergeordnete Beurteilung - oder null */
    @ManyToOne
    @JoinColumn(name = "IDSUBBEURTEILUNG")
    BeurteilungEntity parent;
    /** Eventuell Activity wenn diese Bewertung über ActivityBewertung erzeugt wurde */
    @OneToOne
    @JoinColumn(name = "IDACTIVITY")
    ActivityEntity activity;

    /**
     * Zugehörige Beurteilungsart.
     * Ergänzend zur globalen Beurteilungsart wird hier noch der Bezeichner mitgespeichert.
     */
    @Column(name = "BEZEICHNERBEURTEILUNGSART")
    private String bezeichnerBeurteilungsart;

    /** Datum, an dem die Bewertung gespeichert wurde */
    @Column(name = "DATUM")
    @Temporal(TemporalType.TIMESTAMP)
    Date datum;

    /** Fragetext */
    @Lob
    @Column(name = "FRAGETEXT")
    String fragetext;

    /** Gewicht der Bewertung */
    @Column(name = "GEWICHT")
    Double gewicht;

    /** Inputdaten zur Beurteilung */
    @Column(name = "INPUT")
    String input = "";

    /** Note als String */
    @Column(name = "NOTE")
    String note;

    /** Prozentwert */
    @Column(name = "PROZENT")
    Double prozent;

    /** Test, ob Test analog zu dieser Beurteilung erlaubt ist */
    @Column(name = "TESTALLOWED")
    Boolean testAllowed = false;

    /**
     * Setzt die Beurteilungsart.
     * Intern werden die globale Beurteilungsart und der Bezeichner mitgespeichert
     * @param ba Beurteilungsart
     */
    public void setBeurteilungsart(BeurteilungsartEntity ba) {
        // Throws NullPointerException if ba is null; both fields are taken from ba at this moment,
        // so later renaming ba does not change bezeichnerBeurteilungsart stored here.
        beurteilungsartGlobal  = ba.getBeurteilungsart();
        // The name is copied so the grade keeps its label even without a link to the local
        // BeurteilungsartEntity, which is not stored as a relation in this entity.
        bezeichnerBeurteilungsart = ba.getBezeichnung();
    }

}
