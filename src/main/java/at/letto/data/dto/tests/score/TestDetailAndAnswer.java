package at.letto.data.dto.tests.score;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Id eines TestDetails mit dem JSON seiner Antwort
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class TestDetailAndAnswer {
    private Integer id;
    /**
     * The answer as a JSON string; it is carried here without being parsed.
     */
    private String jsonAnswer;
}
