package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Punkte eines Tests je Fragengruppe (idGruppe null: Fragen ohne Fragengruppe)
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestPunkteDTO {
    /**
     * One row per test and group; the row with a null idGruppe covers the ungrouped questions.
     */
    private Integer idTest;
    private Integer idGruppe;
    private Integer anzInGruppe;
    private Double sumPoints;
    private Double points;
}
