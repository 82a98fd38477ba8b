package at.letto.data.dto.testFrage;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Testfragen, die zu einer neuen Fragengruppe zusammengefasst werden
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class GroupingTestFragenDto {
    /**
     * No default, so it is null unless the sender or the constructor sets it.
     */
    private List<Integer> idsTestfragen;
    /** wie viele Fragen der Gruppe ein Versuch erhält, 0 = alle */
    private int anzahl;
    private int nr;
}
