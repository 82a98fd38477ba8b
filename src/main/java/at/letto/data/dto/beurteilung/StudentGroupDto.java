/*
 * Ties a user to a student group by id and name; the all-args constructor expects idGruppe, idUser
 * and gruppenName in that order.
 */
package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Schülergruppe eines Schülers im Gegenstand einer Lehrerklasse
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class StudentGroupDto {
    private Integer idGruppe;
    private Integer idUser;
    private String gruppenName;
}
