package at.letto.data.dto.tests.score;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Neu bewerteter Testversuch: Punkte des Versuchs und die Antworten je TestDetail
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestScoreDto {
    private int idVersuch;
    private double punkteSoll;
    private double punkteIst;
    /**
     * Starts empty; the all-args constructor replaces it with its argument, which may be null.
     */
    private List<TestDetailAndAnswer> answers = new ArrayList<>();
}
