/* Stand-in for the client of the export service (at.letto.export.restclient), which cannot be had: only the list of the export classes this program knows. */
package at.letto.export.restclient;

import at.letto.export.dto.ImportExportDto;
import at.letto.export.dto.category.ExportCategoryV1;
import at.letto.export.dto.questions.ExportQuestionV1;

import java.util.List;

public class RestExportService {

    /** the classes of the export format, which this program exports and imports */
    public static final List<Class<? extends ImportExportDto>> classes = List.of(ExportCategoryV1.class, ExportQuestionV1.class);
}
