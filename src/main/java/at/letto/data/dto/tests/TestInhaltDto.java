package at.letto.data.dto.tests;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Ganzer Test: Eigenschaften und Gruppen mit Bereichen, Fragengruppen und Fragen
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestInhaltDto {
    private int idTest;
    private TestEigenschaftsDto testEigenschaften;
    /**
     * Only the no-args constructor keeps this empty list; the all-args one stores whatever is
     * passed.
     */
    private List<TestGruppeDto> testGruppen = new ArrayList<>();
}
