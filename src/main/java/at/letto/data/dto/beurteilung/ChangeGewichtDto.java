package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Neue Gewichtung einer Lehrerklasse oder Klassenbeurteilung
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class ChangeGewichtDto {
    /** Id der Lehrerklasse bzw. Klassenbeurteilung */
    private int id;
    /**
     * Primitive, so a value missing from the JSON is 0.0.
     */
    private double gewicht;
}
