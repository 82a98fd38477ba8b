/*
 * Holds one group of a test by id, owning test and name, together with its list of areas. Both
 * constructors leave bereiche as an empty mutable list for callers to fill, so it is not null
 * until a setter replaces it.
 */
package at.letto.data.dto.tests;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Gruppe eines Tests (z.B. "Gruppe 1") mit ihren Bereichen
 */
@Getter @Setter
@NoArgsConstructor
public class TestGruppeDto {
    private Integer id;
    private Integer idTest;
    private String gruppenName;
    private List<TestBereichDto> bereiche = new ArrayList<>();

    public TestGruppeDto(Integer id, Integer idTest, String gruppenName) {
        this.id = id;
        this.idTest = idTest;
        this.gruppenName = gruppenName;
    }
}
