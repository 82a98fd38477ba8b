/*
 * Holds one answer of a SubQuestionDTO together with the defaults of a new answer: empty strings
 * instead of null, the html format and a tolerance of 1.0%.
 */
package at.letto.data.dto.question;

import com.fasterxml.jackson.annotation.JsonBackReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Antwort einer Subfrage
 */
@Getter @Setter
@NoArgsConstructor
public class AnswerDTO {
    private int id;
    private int correctAnswerFormat = 2;
    private int correctAnswerLength = 5;
    private double fraction;
    private String answer = "";
    private String einheit = "";
    private String feedback = "";
    private String format = "html";
    private String maxima = "";
    private String text = "";
    /** Toleranz mit Einheit, z.B. "1.0%" */
    private String tolerance = "1.0%";
    /**
     * Jackson leaves this back reference out when writing JSON, which breaks the cycle with
     * SubQuestionDTO.answers. It sets it again when reading that list.
     */
    @JsonBackReference
    private SubQuestionDTO parent;
}
