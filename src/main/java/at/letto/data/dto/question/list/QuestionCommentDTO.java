/*
 * Carries the comment of one question, linked by idQuestion. QuestionDTO.clearIDs resets its id to
 * 0 along with the question's own id.
 */
package at.letto.data.dto.question.list;

import at.letto.tools.enums.IconType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Kommentar (Markierung) einer Frage mit Nachricht und Symbol
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class QuestionCommentDTO {
    private int id;
    private int idQuestion;
    private String message;
    private IconType icon;
}
