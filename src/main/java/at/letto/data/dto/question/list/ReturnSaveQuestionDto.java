/*
 * Pairs the saved question with a list of test ids. With the no-args constructor, idsTests starts
 * empty rather than null, so callers can iterate it without a check.
 */
package at.letto.data.dto.question.list;

import at.letto.data.dto.question.QuestionDTO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Gespeicherte Frage und die abgeschlossenen Tests, die sie verwenden
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class ReturnSaveQuestionDto {
    private QuestionDTO questionDto;
    private List<Integer> idsTests = new ArrayList<>();
}
