package at.letto.data.dto.beurteilung;

import at.letto.tools.enums.Level;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Kompetenz, die in einer Beurteilung mit einem Level bewertet wurde
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class KompetenzBeurteilungsDTO {
    private Integer idBeurteilung;
    private Integer idKompetenz;
    /**
     * Display name of the competence identified by idKompetenz.
     */
    private String kompetenz;
    private Level level;
}
