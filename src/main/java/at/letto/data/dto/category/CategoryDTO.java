/*
 * Builds a category from one row of a native query whose column types vary with the JDBC driver.
 * The constructor casts strings directly and passes numbers and flags through toInt and toBool, so
 * any Number subtype is accepted.
 */
package at.letto.data.dto.category;

import at.letto.tools.enums.Level;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Kategorie aus der nativen Abfrage CategoryEntity.findAllCategories / findCatById. Die Spalten
 * kommen in den Typen, die der JDBC-Treiber liefert, und werden hier umgewandelt.
 */
@Getter @Setter
@NoArgsConstructor
public class CategoryDTO {
    private int id;
    private String name;
    private Integer idParent;
    private boolean einheitenKorr;
    private String einheitenKorrText;
    private String categoryLink;
    private boolean globalCategory;
    private boolean privateCategory;
    private long questionsInCategory;
    private Integer idKompetenz;
    private Level level;
    private Integer idSchule;
    private Integer orderCol;

    public CategoryDTO(Object id, Object name, Object idParent, Object einheitenKorr, Object einheitenKorrText,
                       Object categoryLink, Object globalCategory, Object privateCategory, Object questionsInCategory,
                       Object idKompetenz, Object level, Object idSchule, Object orderCol) {
        this.id = toInt(id);
        this.name = (String) name;
        this.idParent = toInt(idParent);
        this.einheitenKorr = toBool(einheitenKorr);
        this.einheitenKorrText = (String) einheitenKorrText;
        this.categoryLink = (String) categoryLink;
        this.globalCategory = toBool(globalCategory);
        this.privateCategory = toBool(privateCategory);
        // A null count becomes 0; any other Number is narrowed with longValue.
        this.questionsInCategory = questionsInCategory == null ? 0 : ((Number) questionsInCategory).longValue();
        this.idKompetenz = toInt(idKompetenz);
        // Level is read as the ordinal of the Level enum, so 2 selects Level.values()[2]; a value
        // outside the enum's range throws.
        this.level = level == null ? null : Level.values()[((Number) level).intValue()];
        this.idSchule = toInt(idSchule);
        this.orderCol = toInt(orderCol);
    }

    /**
     * Keeps null as null, so optional ids stay unset; a value that is not a Number throws
     * ClassCastException.
     */
    private static Integer toInt(Object o) {
        return o == null ? null : ((Number) o).intValue();
    }

    /**
     * Accepts a Boolean or a numeric flag: a non-zero number gives true, while 0, null and any
     * other type give false.
     */
    private static boolean toBool(Object o) {
        return o instanceof Boolean b ? b : o instanceof Number n && n.intValue() != 0;
    }
}
