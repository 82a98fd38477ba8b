package at.letto.data.dto.tests;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Testversuch zum Speichern; anonym legt zusätzlich eine anonyme Kopie an
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SaveTestVersuchDto {
    private TestVersuchDto v;
    /**
     * Primitive, so an absent value in JSON means no anonymous copy.
     */
    private boolean anonym;
}
