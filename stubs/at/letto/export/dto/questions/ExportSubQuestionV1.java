/* Stand-in for the outside library at.letto.export.dto, which cannot be had: a subquestion of an exported question (format version 1). */
package at.letto.export.dto.questions;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportSubQuestionV1 {
    private long id;
    private double grade;
    private String maxima;
    private String name;
    private String pluginInfo;
    private String mode;
    private String schwierigkeit;
    private String shuffleAnswers;
    private List<ExportAnswerV1> answers = new ArrayList<>();
    private List<ExportKompetenzSubquestionV1> kompetenzen = new ArrayList<>();
}
