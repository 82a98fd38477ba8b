package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Zuordnung eines Schülers zu einer Schülergruppe im Gegenstand einer Lehrerklasse
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DefineStudentGroup {
    /**
     * Student to assign; idLk selects the Lehrerklasse whose subject holds the group.
     */
    private StudentDto studentDto;
    private int idLk;
    /** Name der Gruppe */
    private String gruppe;
}
