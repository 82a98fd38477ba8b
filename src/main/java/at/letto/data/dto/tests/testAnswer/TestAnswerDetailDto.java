package at.letto.data.dto.tests.testAnswer;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Eine einzelne Eingabe in der Antwort einer Subquestion
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestAnswerDetailDto {
    /**
     * One of possibly several inputs, kept in the list antworten of TestAntwortSqDto.
     */
    private String input;
}
