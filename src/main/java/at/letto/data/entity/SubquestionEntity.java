/*
 * Maps one row of table subquestion: a subquestion that belongs to a QuestionEntity through
 * PARENT_ID and owns its answers, competence links and the test answer rows that point at it. The
 * three lists are the inverse side of their relations (mappedBy), so the foreign key is written
 * only from each child's parent or subQuestionOld field. Adding to a list without setting that
 * field stores no link.
 */
package at.letto.data.entity;

import at.letto.tools.enums.AntwortenMischen;
import at.letto.tools.enums.SQMODE;
import at.letto.tools.enums.Schwierigkeit;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "subquestion")
@Getter @Setter
@NoArgsConstructor
public class SubquestionEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Long id;

    // die Subquestion kann einer oder mehreren Kompetenzen zugeordnet werden
    @OneToMany(mappedBy = "parent", cascade = jakarta.persistence.CascadeType.ALL, orphanRemoval = true)
    public List<SubQuestionKompetenzEntity> kompetenzen = new ArrayList<>();

    @OneToMany(orphanRemoval = true, fetch = FetchType.EAGER, cascade = {CascadeType.ALL} , mappedBy = "parent")
    @CascadeOnDelete
    @OrderColumn
    private List<AnswerEntity> answers = new Vector<AnswerEntity>();

    /**
     * Cascade ALL with orphanRemoval means deleting this subquestion also deletes every
     * TestAnswerSubQuestionEntity whose subQuestionOld points here.
     */
    @OneToMany(orphanRemoval = true, cascade = CascadeType.ALL, mappedBy = "subQuestionOld")
    @CascadeOnDelete
    private List<TestAnswerSubQuestionEntity> antwortenSubquestionsOld = new ArrayList<>();

    @ManyToOne
    @CascadeOnDelete
    @JoinColumn(name = "PARENT_ID")
    private QuestionEntity parent;

    @Column(name = "GRADE")
    private Double grade;

    @Lob
    @Column(name = "MAXIMA")
    private String maxima = "";

    /**
     * The enums here are stored by ordinal, so inserting or reordering constants in SQMODE,
     * Schwierigkeit or AntwortenMischen changes what existing rows mean. The initial values apply
     * only to objects built with new.
     */
    @Column(name = "MODE")
    @Enumerated(EnumType.ORDINAL)
    private SQMODE mode = SQMODE.CALCULATED;

    @Column(name = "NAME", length = 80)
    private String name = "";

    @Lob
    @Column(name = "PLUGININFO")
    private String pluginInfo = "";

    @Column(name = "SCHWIERIGKEIT")
    @Enumerated(EnumType.ORDINAL)
    private Schwierigkeit schwierigkeit = Schwierigkeit.Normal;

    @Column(name = "SHUFFLEANSWERS")
    @Enumerated(EnumType.ORDINAL)
    private AntwortenMischen shuffleAnswers = AntwortenMischen.Mischen;


}
