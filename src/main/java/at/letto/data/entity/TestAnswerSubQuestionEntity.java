/*
 * Maps table testAnswerSubQuestion: the stored answer and score data for one subquestion inside
 * one TestAntwortEntity. It is the owning side of TestAntwortEntity.antwortenSubquestions
 * (IDTESTANTWORT) and of SubquestionEntity.antwortenSubquestionsOld (IDSUBQUESTION). Those lists
 * therefore show a link only after parent or subQuestionOld is set here.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Score;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "testAnswerSubQuestion")
@Getter @Setter
@NoArgsConstructor
public class TestAnswerSubQuestionEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    @ManyToOne
    @JoinColumn(name = "IDTESTANTWORT")
    private TestAntwortEntity parent;

    @ManyToOne
    @JoinColumn(name = "IDSUBQUESTION")
    private SubquestionEntity subQuestionOld;

    @Lob
    @Column(name = "ANSWER")
    private String answer;

    /**
     * ist, origIst and soll are nullable boxed Doubles with no initial value. By contrast,
     * lehrerScored starts at false and scoreAnzahl at 0.
     */
    @Column(name = "IST")
    private Double ist;

    @Column(name = "LEHRERSCORED")
    private Boolean lehrerScored = false;

    @Column(name = "ORIGIST")
    private Double origIst;

    @Column(name = "SCOREANZAHL")
    private Integer scoreAnzahl = 0;

    @Column(name = "SCOREINFO")
    private String scoreInfo = "";

    @Lob
    @Column(name = "SCORETEXT")
    private String scoreText = "";

    /**
     * Stored by ordinal and null by default, unlike TestAntwortEntity.bewertung, which starts at
     * Score.NotScored, so code reading this field must handle null.
     */
    @Column(name = "SCORED")
    @Enumerated(EnumType.ORDINAL)
    private Score scored = null;

    @Column(name = "SOLL")
    private Double soll;

    @Column(name = "SUBQUEST")
    private String subQuest = "";

}
