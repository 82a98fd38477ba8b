package at.letto.data.dto.question.list;

import at.letto.tools.enums.Level;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Kompetenz einer Frage (aus ihren Subfragen) mit Level; gleich ist, was in Frage, Kompetenz,
 * Name und Level übereinstimmt
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
@EqualsAndHashCode
public class QuestionKompetenzDTO {
    /**
     * Excluded, so entries that differ only in id are equal and collapse in a set.
     */
    @EqualsAndHashCode.Exclude
    private int id;
    private int idQuestion;
    private Integer idKompetenz;
    private String name;
    private Level level;
}
