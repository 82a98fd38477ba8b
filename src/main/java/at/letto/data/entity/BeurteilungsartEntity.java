package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Gespeichert wird hier die Zuordnung einer Beurteilungsart zu einer BeurteilungsconfigEntity
 * und zu einem Standard-Typ zur Bewertung
 *
 * Saving this entity also merges its config and persists a new beurtGruppe, because of the
 * cascades on those relations; the global type has no cascade and must already be stored.
 * subBeurteilungen here is a comma-separated string, not a relation, so it is not checked
 * against existing grades.
 */
@Entity
@Table(name = "beurteilungsart")
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
public class BeurteilungsartEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // ======================== Eigenschaften =========================================
    /** ID für diese Beurteilungsart */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = false, nullable = false, insertable = true, updatable = true)
    Integer id;

    // ======================== abgeleitete Eigenschaften =============================
    /** Liste der zugehörigen BewertungenEntity oder BewertungTypen die für die Beurteilung für eine Note benötigt werden */
    @OneToMany(mappedBy = "beurteilungsart", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @CascadeOnDelete
    @OrderColumn
    List<BewertungenEntity> bewertungen = new ArrayList<>();

    // ======================== Beziehungen =========================================
    /** Zugehörige Config */
    @ManyToOne(cascade = {CascadeType.MERGE})
    @JoinColumn(name = "IDCONFIG")
    BeurteilungsconfigEntity beurteilungsConfig;

    /** Zugehörige Beurteilungsgruppe*/
    @ManyToOne(cascade = CascadeType.PERSIST)
    @JoinColumn(name = "BEURTGRUPPE_ID")
    BeurtGruppeEntity beurtGruppe;

    /** Zugehörige Beurteilungsart*/
    @ManyToOne
    @JoinColumn(name = "IDBEURTEILUNGSART")
    BeurteilungsartGlobalEntity beurteilungsart;

    // ======================== Entities ===========================================
    /** Bezeichnung dieser Beurteilungsart */
    @Column(name = "BEZEICHNUNG")
    String bezeichnung = "";

    /** Gewichtung mit der die Note einer Beurteilung, die mit dieser Art durchgeführt wird zum Gesamtergebnis beiträgt. */
    @Column(name = "GEWICHTUNG")
    Double gewichtung;

    /** Wird in allen Notenlisten der Prozentwert mitangezeigt? */
    @Column(name = "PROZANZEIGE")
    Boolean prozAnzeige;

    /** Wird in Summenlisten ein prozentualer Anteil an der Gesamtnote angezeigt? */
    @Column(name = "PROZVISIBLE")
    Boolean prozVisible;

    /** Wird neben dem NotenText der Fragetext angezeigt */
    @Column(name = "SHOWFRAGENTEXT")
    Boolean showFragenText;

    /** Liste mit den Beurteilungen in der Liste die direkt in die Berechnung der Note bzw. Prozent der Hauptbeurteilung eingehen.<br/>
     *  Die Daten stehen in einem String als kommaseparierte Aufzählung von Beurteilungen, die den Anteil an der Note ergeben. */
    @Column(name = "SUBBEURTEILUNGEN")
    String subBeurteilungen;

    /** Zwischennoten sind erlaubt */
    @Column(name = "ZWISCHENNOTEN")
    Boolean zwischennoten;

}
