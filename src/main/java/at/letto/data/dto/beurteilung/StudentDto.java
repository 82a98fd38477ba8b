/*
 * Student in a teacher class's form together with the student group; gruppenId and gruppenName may
 * be null, and the all-args constructor takes the eight fields in declared order.
 */
package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Schüler in der Klasse einer Lehrerklasse, mit seiner Schülergruppe
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class StudentDto {
    private int id;
    private Integer idLk;
    private String nachname;
    private String vorname;
    private String name;
    private String sokratesID;
    private Integer gruppenId;
    private String gruppenName;
}
