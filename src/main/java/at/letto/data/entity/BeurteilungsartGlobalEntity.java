/*
 * JPA entity for table beurteilungsartGlobal holding a global assessment type with its
 * abbreviation, name, attempt count and flags for anonymity, online use, checks and visibility. It
 * is only the inverse side of its three one-to-many lists, whose foreign keys are owned by the
 * beurteilungsart or beurteilungsartGlobal fields of the child entities, so editing these lists
 * alone writes nothing to the database.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "beurteilungsartGlobal")
public class BeurteilungsartGlobalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database identity column on insert, so it stays null on a new instance until
     * it is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    // zugehörige Beurteilungsarten
    @OneToMany(mappedBy = "beurteilungsart")
    private List<BeurteilungsartEntity> beurteilungsarten;

    // Beurteilungen mit dieser globalen Beurteilungsart
    @OneToMany(mappedBy = "beurteilungsartGlobal")
    private List<BeurteilungEntity> beurteilungen;

    // Klassenbeurteilungen, in denen die Beurteilungsart verwendet wird
    @OneToMany(mappedBy = "beurteilungsartGlobal")
    private List<KlassenbeurteilungEntity> klassenbeurteilungen;

    // Abkürzung für die Beurteilungsart
    @Column(name="ABK")
    private String abk;

    // Anonyme Beurteilung
    @Column(name="ANONYM")
    private Boolean anonym = false;

    /**
     * Boolean wrapper without a default, so it is null until set and readers must handle null as
     * well as true and false.
     */
    @Column(name="CHECKPOSSIBLE")
    private Boolean checkPossible;

    // Anzahl der erlaubten Versuche
    @Column(name="ERLAUBTEVERSUCHE")
    private Integer erlaubteVersuche;

    @Column(name="NAME")
    private String name;

    // Online-Beurteilung
    @Column(name="ONLINE")
    private Boolean online;

    @Column(name="GESUNDHEITSCHECK")
    private Boolean gesundheitsCheck;

    /**
     * Defaults to false only through the no-args constructor; the all-args constructor overwrites
     * it with whatever it is given, including null.
     */
    @Column(name="TESTVERSUCHANLEGEN")
    private Boolean testversuchAnlegen = false;

    @Column(name="VISIBLE")
    private Boolean visible;

}
