/*
 * Maps table testDetails: the record for one user (IDUSER), one TestFrageEntity (QUESTION) and one
 * TestVersuchEntity (IDTESTVERSUCH), holding every TestAntwortEntity given for it plus files, data
 * and feedback. The answers list is the inverse side of TestAntwortEntity.testDetail, and cascade
 * ALL with orphanRemoval makes the answers and the feedback document live and die with this row.
 * testAntworten is sorted by timestamp in descending order when it is read from the database.
 * Entries added in memory keep their position until reloaded.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Table(name = "testDetails")
@Entity
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestDetailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    // alle Antworten zur Frage
    @OneToMany(mappedBy = "testDetail", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @OrderBy("timestamp DESC")
    @CascadeOnDelete
    private List<TestAntwortEntity> testAntworten = new ArrayList<>();

    /**
     * The file strings live in a separate table FilesForTestDetails keyed by TestDetail_ID, not in
     * a column of testDetails; filesForDetail below is an independent Lob column.
     */
    @ElementCollection
    @CollectionTable(name = "FilesForTestDetails", joinColumns = @JoinColumn(name = "TestDetail_ID"))
    private List<String> files = new ArrayList<String>();

    @Column(name = "FILESFORDETAIL")
    @Lob
    private String filesForDetail;

    // Feedback-Dokument
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name="DOCUMENTID", referencedColumnName = "id")
    @CascadeOnDelete
    private DokumenteEntity feedbackDocument;

    // welcher Test
    @ManyToOne
    @JoinColumn(name = "IDTESTVERSUCH")
    private TestVersuchEntity testVersuch;

    // User
    @ManyToOne
    @JoinColumn(name = "IDUSER")
    private UserEntity user;

    // welche Frage
    @ManyToOne
    @JoinColumn(name = "QUESTION")
    private TestFrageEntity frage;

    /**
     * dataset, individualFeedback and testAntwortJson are Lob columns with no initial value, so
     * they stay null until set.
     */
    @Column(name = "DATASET")
    @Lob
    private String dataset;

    @Column(name = "individualFeedback")
    @Lob
    private String individualFeedback;

    @Column(name = "Selektor")
    private Integer selektor;

    @Column(name = "TESTANTWORTJSON")
    @Lob
    private String testAntwortJson;


}
