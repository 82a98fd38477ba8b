/*
 * Holds the answer and scoring data for one subquestion of an answer: the score, the target and
 * achieved points, the entered input and the separate inputs in antworten. It is linked back to
 * its owning TestAntwortDto.
 */
package at.letto.data.dto.tests.testAnswer;

import at.letto.tools.enums.Score;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Antwort auf eine Subquestion innerhalb einer Antwort
 */
@Getter @Setter
@NoArgsConstructor
public class TestAntwortSqDto {
    private String sq;
    /**
     * Jackson leaves this back link out when serialising, which breaks the cycle with the parent's
     * sqAntworten list. On deserialising, Jackson sets the link from the enclosing parent object.
     */
    @JsonBackReference
    private TestAntwortDto parent;
    private Score scored;
    private String scoreText;
    private String scoreInfo;
    private String input;
    private Double ist;
    private Double soll;
    private Double origIst;
    private Integer scoreAnzahl;
    private boolean lehrerScored;
    private List<TestAnswerDetailDto> antworten = new ArrayList<>();

    /**
     * The constructor sets only the subquestion name and the owner. The caller must still add this
     * object to the parent's sqAntworten, because the constructor does not do that.
     */
    public TestAntwortSqDto(String subQuest, TestAntwortDto parent) {
        this.sq = subQuest;
        this.parent = parent;
    }
}
