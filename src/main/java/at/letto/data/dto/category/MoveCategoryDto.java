package at.letto.data.dto.category;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Verschiebt die Kategorie idCat unter die Kategorie idZiel; order ist die neue Reihenfolge der
 * Kategorie-IDs unter dem Ziel
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class MoveCategoryDto {
    private int idCat;
    private int idZiel;
    /**
     * Category ids in their new order under idZiel; the list starts empty, not null.
     */
    private List<Integer> order = new ArrayList<>();
}
