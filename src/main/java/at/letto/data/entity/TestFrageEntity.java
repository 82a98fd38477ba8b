/*
 * JPA entity for one question placed in a test group, linking the group, the question, an optional
 * question group and every answer detail that refers to it. The details list owns its rows: with
 * orphan removal, dropping an entry from it deletes that detail, and all operations cascade to the
 * details.
 */
package at.letto.data.entity;

import at.letto.globalinterfaces.IdEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "testFrage")
@Getter
@Setter
@NoArgsConstructor @AllArgsConstructor
public class TestFrageEntity implements Serializable, IdEntity {


    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;


    /**
     * An unsaved entity has a null id until the database assigns an identity on insert, so this
     * returns 0 instead.
     */
    public int getId() {
        return id != null ? id : 0;
    }

    /**  alle Antworten auf diese Frage von allen versuchen */
    @OneToMany(mappedBy = "frage", orphanRemoval = true, cascade = CascadeType.ALL)
    @CascadeOnDelete
    private List<TestDetailsEntity> testDetails;

    /** die Testgruppe, zu der diese Frage gehört */
    @ManyToOne(cascade = CascadeType.PERSIST)
    @JoinColumn(name = "IDTESTGRUPPE")
    private TestGruppeEntity testGruppe;

    /** die aktuelle Frage */
    @ManyToOne(cascade = CascadeType.PERSIST)
    @JoinColumn(name = "IDQUESTION")
    private QuestionEntity question;

    /**
     * Merge and persist cascade, so a new question group is saved along with this entity, but
     * removal does not cascade.
     */
    @ManyToOne(cascade = {CascadeType.MERGE,CascadeType.PERSIST})
    @JoinColumn(name = "GRUPPEVONFRAGEN_ID")
    private FragengruppeEntity gruppeVonFragen =  null;

    @Column(name = "POINTS")
    private double points;
    /**
     * This is the same column that the order column on TestGruppeEntity.testFragen writes by
     * default, which is the property name plus _ORDER.
     */
    @Column(name = "testFragen_ORDER")
    private Integer orderColumn;
}
