package at.letto.data.dto.tests;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Testversuch, der an den geänderten Test angepasst werden soll
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class AdaptVersuchDto {
    /**
     * v and t are both null until set.
     */
    private TestVersuchDto v;
    private TestInhaltDto t;
}
