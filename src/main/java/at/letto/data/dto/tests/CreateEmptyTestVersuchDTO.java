package at.letto.data.dto.tests;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Test-Schüler-Kombination, für die noch ein leerer Testversuch angelegt werden soll
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class CreateEmptyTestVersuchDTO {
    /**
     * Both ids are Integer and may be null.
     */
    private Integer idTest;
    private Integer idUser;
}
