/*
 * Holds one subquestion with its answers and competences. A new instance starts in CALCULATED
 * mode, at Normal difficulty, with shuffled answers and empty strings. In the JSON tree it is the
 * managed side toward AnswerDTO and KompetenzSubquestionDTO and the back side toward QuestionDTO.
 */
package at.letto.data.dto.question;

import at.letto.tools.enums.AntwortenMischen;
import at.letto.tools.enums.SQMODE;
import at.letto.tools.enums.Schwierigkeit;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Subfrage einer Frage mit Antworten und Kompetenzen
 */
@Getter @Setter
@NoArgsConstructor
public class SubQuestionDTO {
    private long id;
    private double grade;
    private String maxima = "";
    private String name = "";
    private String pluginInfo = "";
    private SQMODE mode = SQMODE.CALCULATED;
    private Schwierigkeit schwierigkeit = Schwierigkeit.Normal;
    private AntwortenMischen shuffleAnswers = AntwortenMischen.Mischen;
    /**
     * Initialised empty, so QuestionDTO.clearIDs can walk the answers and competences of a new
     * subquestion without null checks.
     */
    @JsonManagedReference
    private List<AnswerDTO> answers = new ArrayList<>();
    @JsonManagedReference
    private List<KompetenzSubquestionDTO> kompetenzen = new ArrayList<>();
    /**
     * Left out when written to JSON; when Jackson reads QuestionDTO.subQuestions, it points this
     * field back at that question.
     */
    @JsonBackReference
    private QuestionDTO parent;
}
