/* Stand-in for the outside library at.letto.export.dto, which cannot be had: an exported category (format version 1) with its questions and its child categories. */
package at.letto.export.dto.category;

import at.letto.export.dto.ImportExportDto;
import at.letto.export.dto.questions.ExportQuestionV1;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class ExportCategoryV1 extends ImportExportDto {
    private int id;
    private String name;
    private Integer idParent;
    private String categoryLink;
    private String einheitenKorrText;
    private boolean globalCategory;
    private boolean privateCategory;
    private Integer idKompetenz;
    /** name of the Level constant */
    private String level;
    private List<ExportQuestionV1> questions = new ArrayList<>();
    private List<ExportCategoryV1> categories = new ArrayList<>();

    /** category only named by its name and id, as in the list of child categories */
    public ExportCategoryV1(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /** the category, its questions and its child categories */
    @Override
    public void downgrade(List<String> importClasses) {
        super.downgrade(importClasses);
        questions.forEach(q -> q.downgrade(importClasses));
        categories.forEach(c -> c.downgrade(importClasses));
    }
}
