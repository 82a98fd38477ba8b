package at.letto.data.dto.question.list;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Test im selben Gegenstand, in dem eine Frage verwendet wurde, mit Testdatum
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class QuestionUsedInGegenstandDTO {
    /**
     * Field order is the all-args parameter order, so reorder only together with its callers.
     */
    private int idQuestion;
    private String test;
    private Date datum;
}
