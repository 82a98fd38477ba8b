/*
 * Maps one row of table lehrerKlasse, which links a KlasseEntity, a UserEntity and a
 * GegenstandEntity and owns the child rows in the fremdLehrer, themenFragesammlungen, activities,
 * klassenBeurteilungen, beurteilungen, noten and beurtGruppen lists. Each list is the inverse side
 * of a relation whose foreign key lives in the child, so the child's own back reference must point
 * at this entity for the link to be written. Most lists cascade every operation and remove
 * orphans, so dropping an element from such a list deletes its row when the change is flushed.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "lehrerKlasse")
@Getter@Setter@NoArgsConstructor@AllArgsConstructor
public class LehrerKlasseEntity implements java.io.Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * The key stays null until the row is inserted, because IDENTITY lets the database assign it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    @OneToMany(mappedBy="lehrerKlasse", orphanRemoval = true, cascade = CascadeType.ALL)
    @CascadeOnDelete
    private List<KatalogFremdlehrerEntity> fremdLehrer = new ArrayList<>();

    /**
     * Unlike the other lists, only removal cascades here, so new SubscriptionEntity rows must be
     * persisted on their own; the inverse field in SubscriptionEntity is named thema.
     */
    @OneToMany(mappedBy="thema", orphanRemoval = true, cascade = CascadeType.REMOVE)
    @CascadeOnDelete
    private List<SubscriptionEntity> themenFragesammlungen = new ArrayList<>();

    /**
     * OrderColumn stores each element's list position in a column of the child table, so a
     * reordered list keeps its order after reloading.
     */
    @OneToMany(mappedBy="lehrerKlasse", cascade = CascadeType.ALL, orphanRemoval=true)
    @CascadeOnDelete
    @OrderColumn
    private List<ActivityEntity> activities = new ArrayList<>();

    @OneToMany(mappedBy = "lehrerKlasse", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    @OrderColumn
    private List<KlassenbeurteilungEntity> klassenBeurteilungen = new ArrayList<>();

    /**
     * Sorted by the child's datum when loaded and no position is stored, so a reordered list comes
     * back in date order.
     */
    @OneToMany(mappedBy = "lehrerKlasse", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    @OrderBy("datum ASC")
    private List<BeurteilungEntity> beurteilungen = new ArrayList<>();

    @OneToMany(mappedBy = "lehrerKlasse", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    @OrderColumn
    private List<NotenEntity> noten = new ArrayList<>();

    @OneToMany(mappedBy = "lehrerKlasse", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<BeurtGruppeLKEntity> beurtGruppen = new ArrayList<>();

    /**
     * Merging this entity also merges the referenced GegenstandEntity; klasse, user and
     * beurteilungsConfig have no cascade and must already be persisted.
     */
    @ManyToOne(cascade = jakarta.persistence.CascadeType.MERGE)
    @JoinColumn(name = "idGegenstand")
    private GegenstandEntity gegenstand;

    @ManyToOne
    @JoinColumn(name = "idKlasse")
    private KlasseEntity klasse;

    @ManyToOne
    @JoinColumn(name = "idUser")
    private UserEntity user;

    @ManyToOne
    @JoinColumn(name = "idConfigBeurteilung")
    private BeurteilungsconfigEntity beurteilungsConfig;

    /**
     * These defaults apply only through the no-argument constructor, since the all-arguments
     * constructor overwrites every field with what is passed; disableKatalog and fremdZugriff have
     * no default and start null.
     */
    @Column(name = "BEZEICHNUNG")
    private String bezeichnung = "";

    @Column(name = "DISABLEKATALOG")
    private Boolean disableKatalog;

    @Column(name = "FREMDZUGRIFF")
    private Boolean fremdZugriff;

    @Column(name = "GEWICHTUNG")
    private Double gewichtung = 1.0;

    @Column(name = "CONFIG")
    private String config = "";

    @Column(name = "KOSTEN")
    private String kosten = "";

    @Column(name = "USERADDED")
    private Boolean userAdded = false;

}
