/* Stand-in for the outside library at.letto.export.dto, which cannot be had: an answer of an exported subquestion (format version 1). */
package at.letto.export.dto.questions;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportAnswerV1 {
    private int id;
    private int correctAnswerFormat;
    private int correctAnswerLength;
    private double fraction;
    private String answer;
    private String einheit;
    private String feedback;
    private String format;
    private String maxima;
    private String text;
    private String tolerance;
}
