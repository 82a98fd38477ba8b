/* Stand-in for the outside library at.letto.export.dto, which cannot be had: an exported category (format version 1); only the members read when it is imported. */
package at.letto.export.dto.category;

import lombok.Getter;

@Getter
public class ExportCategoryV1 {
    private String name;
    private String categoryLink;
    private String einheitenKorrText;
    private boolean globalCategory;
    private boolean privateCategory;
    private Integer idKompetenz;
    /** name of the Level constant */
    private String level;
}
