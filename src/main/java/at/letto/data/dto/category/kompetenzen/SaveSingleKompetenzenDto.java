package at.letto.data.dto.category.kompetenzen;

import at.letto.tools.enums.Level;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Ein Kompetenz-Thema mit Niveau für alle Unterfragen einer Kategorie; clear löscht vorher deren
 * bisherige Kompetenzen
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SaveSingleKompetenzenDto {
    /**
     * Primitive fields, so a missing clear means false and the existing competences are kept.
     */
    private int idCategory;
    private boolean clear;
    private Level level;
    private int idThema;
}
