package at.letto.data.dto.category;

import at.letto.globalinterfaces.IdEntity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Kategorie mit ihrer Position unter den Geschwistern, aus der nativen Abfrage (id, name, orderCol)
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class CategorySortDTO implements IdEntity {
    private int id;
    private String name;
    /**
     * Boxed, so rows without a stored position keep null.
     */
    private Integer orderCol;
}
