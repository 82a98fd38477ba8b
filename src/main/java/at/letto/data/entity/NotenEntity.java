/*
 * Stores one user's grade in a teacher class for one semester, plus two id lists of negative
 * descriptors and negative teaching contents. Both lists are element collections joined on
 * negativeNote_ID, so they load and save with the grade itself. NotenDeskriptorEntity and
 * NotenLehrinhaltEntity map the same side tables as separate entities.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Semestrierung;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/*
 * Note eines Schülers in einer Lehrerklasse für ein Semester
 * samt negativen Deskriptoren und Lehrinhalten
 */
@Entity
@Table(name="noten")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class NotenEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name="ID", nullable = false)
    private Integer id;

    /**
     * Plain ids, not entity references, with one noten_deskriptor row per element. The list starts
     * empty, never null, on a new object.
     */
    @ElementCollection
    @CollectionTable(name = "noten_deskriptor", joinColumns = @JoinColumn(name="negativeNote_ID"))
    @Column(name = "negativeDeskriptoren_ID")
    private List<Integer> idsNegativeDeskriptoren = new ArrayList<>();

    @ElementCollection
    @CollectionTable(name = "noten_lehrinhalt", joinColumns = @JoinColumn(name="negativeNote_ID"))
    @Column(name = "negativerLehrinhalt_ID")
    private List<Integer> idsNegativeLehrinhalte = new ArrayList<>();

    @ManyToOne @JoinColumn(name="IDLEHRERKLASSE" )
    private LehrerKlasseEntity lehrerKlasse;

    @ManyToOne @JoinColumn(name = "IDUSER")
    private UserEntity user;

    @Column(name = "MAHNUNG")
    private Boolean mahnung;

    /**
     * Defaults to an empty string, so a new grade carries no null text.
     */
    @Column(name="NOTE")
    private String note = "";

    /**
     * Stored as the enum ordinal, so reordering the Semestrierung constants changes how existing
     * rows are read back.
     */
    @Column(name="SEMESTER")
    @Enumerated(EnumType.ORDINAL)
    private Semestrierung semester;
}
