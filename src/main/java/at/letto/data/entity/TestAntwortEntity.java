/*
 * Maps table testAntwort: one answer to the question of a TestDetailsEntity, linked through
 * IDTESTDETAIL, together with its per-subquestion results. Those results are stored, updated and
 * deleted with it through cascade ALL, and orphanRemoval deletes any row removed from
 * antwortenSubquestions.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Score;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The all-args constructor takes its arguments in field order: id, testDetail,
 * antwortenSubquestions, bewertung, eingabe, manellScored, points, timestamp, userReScore.
 */
@Entity
@Table(name = "testAntwort")
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestAntwortEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    // Antwort auf eine Frage
    @ManyToOne
    @JoinColumn(name = "IDTESTDETAIL")
    @CascadeOnDelete
    private TestDetailsEntity testDetail;

    // Antwort auf eine SubFrage
    @OneToMany(orphanRemoval = true, cascade = CascadeType.ALL, mappedBy = "parent")
    @CascadeOnDelete
    private List<TestAnswerSubQuestionEntity> antwortenSubquestions = new ArrayList<TestAnswerSubQuestionEntity>();

    /**
     * Stored by ordinal, so the order of the Score constants must stay stable; new answers start
     * as NotScored.
     */
    @Column(name = "Bewertung")
    @Enumerated(EnumType.ORDINAL)
    private Score bewertung = Score.NotScored;

    @Column(name = "EINGABE")
    private String eingabe;

    @Column(name = "MANELLSCORED")
    private Integer manellScored;

    @Column(name = "Points")
    private Double points;

    /**
     * Kept with time of day. TestDetailsEntity sorts its testAntworten by this field in descending
     * order, so it decides which answer is listed first.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TIMESTAMP")
    private Date timestamp;

    @Column(name = "USERRESCORE")
    private Integer userReScore;
}
