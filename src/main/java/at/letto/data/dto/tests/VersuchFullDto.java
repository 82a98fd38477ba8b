package at.letto.data.dto.tests;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Anfrage nach einem Testversuch mit allen Fragen, eingeteilt nach den Bereichen des Tests t
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class VersuchFullDto {
    private int idVersuch;
    /**
     * Supplies the Bereiche into which the questions of the Versuch idVersuch are sorted.
     */
    private TestInhaltDto t;
}
