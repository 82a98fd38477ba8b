package at.letto.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Data;

/**
 * A descriptor belongs to one Lehrplan and one Gegenstand and is linked from grades, learning
 * content and student classes only from their side.
 */
@Entity
@Data
@Table(name = "deskriptor")
public class DeskriptorEntity implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id stays null until the entity is persisted; the JPA provider chooses the generation
     * strategy.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID",nullable = false)
    private Integer id;

    /**
     * This is the inverse side: only NotenEntity.negativeDeskriptoren is written, so adding here
     * alone is not stored.
     */
    @ManyToMany(mappedBy="negativeDeskriptoren")
    private List<NotenEntity> negativeNote = new ArrayList<>();

    /**
     * Inverse of LehrinhaltEntity.deskriptoren; update that list to persist a link.
     */
    @ManyToMany(mappedBy="deskriptoren")
    private List<LehrinhaltEntity> lehrinhalte = new ArrayList<>();

    /**
     * Same mappedBy name as negativeNote, but it resolves to
     * SchuelerKlasseEntity.negativeDeskriptoren, which owns the join.
     */
    @ManyToMany(mappedBy="negativeDeskriptoren")
    private List<SchuelerKlasseEntity> schuelerKlasse = new ArrayList<>();

    /**
     * Lehrplan zu dem dieser Deskriptor gehört
     */
    @ManyToOne
    @JoinColumn(name="idLehrplan")
    private LehrplanEntity lehrplan;

    /**
     * Gegenstand zu dem dieser Deskriptor gehört
     */
    @ManyToOne
    @JoinColumn(name="idGegenstand")
    private GegenstandEntity gegenstand;

    /** Langtext Deskriptor */
    @Lob
    @Column(name = "DESKRIPTOR")
    private String deskriptor;

    /** Jahrgang innerhalb der Schulstufe */
    @Column(name = "JAHRGANG")
    private Integer jahrgang;

    /** i.E. Textbereich, Zahlenbereich, ...*/
    @Column(name = "KOMPETENZBEREICH",length = 200)
    private String kompetenzbereich;

    /** Kurztext Deskriptor */
    @Column(name = "KURZBEZEICHNUNG",length = 200)
    private String kurzbezeichnung;

    /**
     * wiss. Level
     * 1 = Erinnern / einfache Bedeutung wiedergeben
     * 2 = Verstehen / strukturiert benutzen ( anwenden, erklären, interpretieren, zusammenfassen)
     * 3 = Anwenden / spezielle Situation anwenden
     * 4 = Analysieren / unklare Situation
     * 5 = Bewerten / Strategie auswählen, ausrechnen auf Richtigkeit überprüfen
     * 6 = Erschaffen / neue Lösungsmethode entwickeln
     */
    @Column(name = "LEVEL")
    private Integer level;

    /**
     * Semester  1 =  Winter 2 = Sommer
     */
    @Column(name = "SEMESTER")
    private Integer semester;
}
