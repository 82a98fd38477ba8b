/*
 * Holds one earlier text of a question, linked only by idQuestion. The all-args constructor takes
 * id, idQuestion, text, timestamp and infos in that order.
 */
package at.letto.data.dto.question;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Früherer Text einer Frage aus der Text-Historie
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class QuestionTextHistoryDTO {
    private int id;
    private int idQuestion;
    private String text;
    private Date timestamp;
    private String infos;
}
