package at.letto.data.dto.tests.neueTests;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Suche nach Tests, deren Testdatum nach datum liegt
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class SearchNewTests {
    /**
     * Lower bound for testDatum; only tests dated after it are wanted.
     */
    private Date datum;
}
