/*
 * Describes one dataset variable of a QuestionDTO. Each text field defaults to an empty string
 * except decimals, which starts as the text 3, and ziffern starts at 6.
 */
package at.letto.data.dto.question;

import com.fasterxml.jackson.annotation.JsonBackReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Definition einer Datensatz-Variablen einer Frage
 */
@Getter @Setter
@NoArgsConstructor
public class DatasetDefinitionDTO {
    private long id;
    private String name = "";
    private String status = "";
    private String type = "";
    private String einheit = "";
    private String distribution = "";
    private String minimum = "";
    private String maximum = "";
    private String decimals = "3";
    private String zahlenbereich = "";
    private String items = "";
    private int itemcount;
    private int ziffern = 6;
    /**
     * Not written to JSON, which ends the question-to-definition cycle. Jackson restores it from
     * QuestionDTO.datasetDefinitions when reading.
     */
    @JsonBackReference
    private QuestionDTO parent;
}
