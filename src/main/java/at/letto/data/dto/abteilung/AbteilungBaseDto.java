/*
 * Data holder for a department's plain fields, with no relations; Lombok generates getters,
 * setters, an empty constructor and one taking all ten fields in declared order.
 */
package at.letto.data.dto.abteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Abteilung mit ihren einfachen Feldern, ohne Beziehungen
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class AbteilungBaseDto {
    private Integer id;
    private String av;
    private String email;
    private String info;
    private String kurzBezeichnung;
    private String name;
    private String ouLehrer;
    private String ouSchueler;
    private String telefon;
    private String web;
}
