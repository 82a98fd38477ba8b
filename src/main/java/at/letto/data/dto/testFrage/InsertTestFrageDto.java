package at.letto.data.dto.testFrage;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Fragen, die an einen Bereich eines Tests angehängt werden
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class InsertTestFrageDto {
    /** id des Bereichs (TestGruppe) */
    private int idGruppe;
    /**
     * No default list, so it is null unless set.
     */
    private List<Integer> idQuestions;
}
