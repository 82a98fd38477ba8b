package at.letto.data.dto.question.list;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Test, in dem eine Frage verwendet wurde, mit Gegenstand, Lehrer und Testdatum
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class QuestionUsedInTestsDTO {
    /**
     * All Integer and Date fields may be null, and field order is the all-args parameter order.
     */
    private Integer idQuestion;
    private Integer idTest;
    private Integer idTestGruppe;
    private String test;
    private String gegenstand;
    private String lehrer;
    private String activityName;
    private Date datum;
}
