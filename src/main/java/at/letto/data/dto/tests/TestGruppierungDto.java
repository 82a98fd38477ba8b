package at.letto.data.dto.tests;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Fragengruppe in einem Bereich: ein Versuch erhält anz ihrer Fragen, bei anz 0 alle.
 * Eine Frage ohne Fragengruppe steht allein in einer Gruppierung mit id 0 und anz 0.
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestGruppierungDto {
    /** id der Fragengruppe, 0 wenn keine */
    private int idGruppierung;
    /** id des Bereichs */
    private int idGruppe;
    /**
     * Number of questions a Versuch draws from this group; 0 means all of them.
     */
    private int anz;
    /**
     * The all-args constructor replaces this empty list with its argument, null included.
     */
    private List<TestFrageDto> testFragen = new ArrayList<>();
}
