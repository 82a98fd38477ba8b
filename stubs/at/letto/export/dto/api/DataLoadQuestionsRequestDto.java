/* Stand-in for the outside library at.letto.export.dto, which cannot be had: request to export one question, for a receiver that imports the named classes. */
package at.letto.export.dto.api;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DataLoadQuestionsRequestDto {
    private int idQuestion;
    private List<String> importClasses = new ArrayList<>();
}
