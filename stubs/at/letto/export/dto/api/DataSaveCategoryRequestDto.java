/* Stand-in for the outside library at.letto.export.dto, which cannot be had: request to import a category under the parent idCategory at position pos; importQuestion tells what happens to questions that exist already ("add", "none", "override"). */
package at.letto.export.dto.api;

import at.letto.export.dto.category.ExportCategoryV1;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DataSaveCategoryRequestDto {
    private int idCategory;
    private String importQuestion;
    private ExportCategoryV1 category;
    private int pos;
}
