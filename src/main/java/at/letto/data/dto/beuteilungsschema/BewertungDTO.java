/*
 * Grade step of an assessment type, with a symbol, a text, a percentage and a lower percentage
 * bound; Jackson drops its back reference to the type when writing it.
 */
package at.letto.data.dto.beuteilungsschema;

import com.fasterxml.jackson.annotation.JsonBackReference;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Bewertung (Notenstufe) einer Beurteilungsart mit ihren Prozentgrenzen
 */
@Getter @Setter
@NoArgsConstructor
public class BewertungDTO {
    private int id;
    @JsonBackReference("art-bewertungen")
    private BeurteilungsartDTO beurteilungsart;
    private String symbol;
    private String text;
    private double prozent;
    /** untere Prozentgrenze */
    private double minProzent;
}
