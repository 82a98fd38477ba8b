/*
 * Links a question category to a competence topic by their ids, with a name; the all-args
 * constructor takes idCategory, idThema and name.
 */
package at.letto.data.dto.category.kompetenzen;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Verknüpfung einer Kategorie mit einem Kompetenz-Thema
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class CategoryKompetenzDto {
    private int idCategory;
    private int idThema;
    private String name;
}
