/* Stand-in for the outside library at.letto.export.dto, which cannot be had: request to export a category with its questions, for a receiver that imports the named classes. */
package at.letto.export.dto.api;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DataLoadCategoryQuestionsRequestDto {
    private int idCategory;
    private List<String> importClasses = new ArrayList<>();
}
