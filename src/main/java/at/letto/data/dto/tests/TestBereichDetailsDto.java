package at.letto.data.dto.tests;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Fragen (TestDetails) eines Testversuchs in einem Bereich, in der Reihenfolge des Versuchs
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestBereichDetailsDto {
    /** id des Bereichs */
    private Integer id;
    private String gruppenName;
    /**
     * Empty by default, but the all-args constructor can set null.
     */
    private List<TestDetailDto> testDetails = new ArrayList<>();
}
