package at.letto.data.dto.tests;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Bereich eines Tests: eine Testgruppe, die einer Gruppe des Tests untergeordnet ist
 */
@Getter @Setter
@NoArgsConstructor
public class TestBereichDto {
    private Integer id;
    private Integer idParent;
    private String gruppenName;
    /**
     * The percentages are Double and may stay null.
     */
    private Double prozentBereich;
    private Double prozentForPositiv;
    /** Fragengruppen des Bereichs in der Reihenfolge der Fragen */
    private List<TestGruppierungDto> gruppierungen = new ArrayList<>();

    /**
     * gruppierungen is not a parameter and stays an empty list.
     */
    public TestBereichDto(Integer id, Integer idParent, String gruppenName, Double prozentBereich, Double prozentForPositiv) {
        this.id = id;
        this.idParent = idParent;
        this.gruppenName = gruppenName;
        this.prozentBereich = prozentBereich;
        this.prozentForPositiv = prozentForPositiv;
    }
}
