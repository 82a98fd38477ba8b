package at.letto.data.dto.tests;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Test mit der Anzahl der Schüler ohne Versuch bzw. der offenen Versuche, zur Auswahl in einer Liste
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SelectEmptyTestsDTO {
    private Integer idTest;
    private String name;
    /**
     * Long, not Integer, and field order is the all-args order.
     */
    private Long anzahl;
    private boolean selected;
    private String mode;
}
