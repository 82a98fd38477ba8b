package at.letto.data.dto.projekte;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Projekt einer Activity mit seiner Angabe
 */
@Getter @Setter
@NoArgsConstructor
public class ProjekteBaseDto {
    /**
     * There is no all-args constructor, so build it with the no-arg constructor and setters.
     */
    private Integer id;
    private String angabe;
}
