package at.letto.data.dto.beuteilungsschema;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Definition einer Beurteilungsgruppe (z.B. Mitarbeit, Prüfungen)
 */
@Getter @Setter
@NoArgsConstructor
public class BeurtGruppenDefDTO {
    private int id;
    /**
     * Name of the group, such as Mitarbeit or Prüfungen.
     */
    private String gruppe;
}
