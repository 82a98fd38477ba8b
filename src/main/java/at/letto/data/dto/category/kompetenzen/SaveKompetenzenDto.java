/*
 * Carries a category id and its full list of competence topic links; the list starts empty, so a
 * no-args instance has no topics.
 */
package at.letto.data.dto.category.kompetenzen;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Alle Kompetenz-Themen, die eine Kategorie danach haben soll
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SaveKompetenzenDto {
    private int idCategory;
    private List<CategoryKompetenzDto> kompetenzen = new ArrayList<>();
}
