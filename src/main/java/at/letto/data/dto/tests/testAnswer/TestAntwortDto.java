package at.letto.data.dto.tests.testAnswer;

import at.letto.tools.enums.Score;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Eine Antwort eines Schülers auf eine Frage eines Testversuchs mit den Antworten der Subquestions
 */
@Getter @Setter
@NoArgsConstructor
public class TestAntwortDto {
    private int id;
    private int idDetail;
    private double points;
    private boolean manuellScored;
    private Integer userReScore;
    private Score bewertung;
    private Date timestamp;
    /**
     * Jackson writes this list and, on reading, sets each element's parent back to this object;
     * the parent field itself is left out of the JSON.
     */
    @JsonManagedReference
    private List<TestAntwortSqDto> sqAntworten = new ArrayList<>();
}
