/*
 * Assessment group of a schema: it points to its group definition and carries a weighting, which
 * defaults to 0.
 */
package at.letto.data.dto.beuteilungsschema;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Beurteilungsgruppe eines Schemas mit ihrer Gewichtung
 */
@Getter @Setter
@NoArgsConstructor
public class BeurtGruppeDTO {
    private int id;
    private BeurtGruppenDefDTO beurtGruppenDef;
    private double gewichtung;
}
