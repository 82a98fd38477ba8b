/* Stand-in for the outside library at.letto.export.dto, which cannot be had: request to import a question into the category idCategory at position pos; importQuestion tells what happens when it exists already ("add", "none", "override"). */
package at.letto.export.dto.api;

import at.letto.export.dto.questions.ExportQuestionV1;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DataSaveQuestionRequestDto {
    private int idCategory;
    private String importQuestion;
    private ExportQuestionV1 question;
    private int pos;
}
