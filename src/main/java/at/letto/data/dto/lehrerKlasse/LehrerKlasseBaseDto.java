/*
 * Flat Lombok bean with a Lernklasse's own columns, holding the related records only as ids, so it
 * carries no object graph. The all-args constructor takes the fields in their declared order.
 */
package at.letto.data.dto.lehrerKlasse;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lernklasse (Lehrer, Klasse, Gegenstand) mit ihren einfachen Feldern und den ids der Beziehungen
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class LehrerKlasseBaseDto {
    private Integer id;
    private Integer idGegenstand;
    private Integer idKlasse;
    private Integer idUser;
    private Integer idBeurteilungsConfig;
    private String bezeichnung;
    /**
     * These flags are Boolean wrappers, so each one may also be null.
     */
    private Boolean disableKatalog;
    private Boolean fremdZugriff;
    private Double gewichtung;
    private String config;
    private String kosten;
    private Boolean userAdded;
}
