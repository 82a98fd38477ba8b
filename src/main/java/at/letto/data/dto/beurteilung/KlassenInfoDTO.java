package at.letto.data.dto.beurteilung;

import at.letto.tools.enums.Semestrierung;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Angaben zu einer Lehrerklasse: Klasse, Gegenstand, Lehrer, Schuljahr und Lizenz der Schule
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class KlassenInfoDTO {
    /**
     * All fields are boxed or references, so null query columns stay null rather than becoming 0.
     */
    private Integer idLk;
    private String klasse;
    private Integer jahrgang;
    private String gegenstand;
    private String vorname;
    private String nachname;
    private String schuljahr;
    /**
     * von and bis bound the school year named in schuljahr.
     */
    private Date von;
    private Date bis;
    /** Datum des Semesterwechsels im Schuljahr */
    private Date semesterDatum;
    private Semestrierung semester;
    private String lizenz;
}
