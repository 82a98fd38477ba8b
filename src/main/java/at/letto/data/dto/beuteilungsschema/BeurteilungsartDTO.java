package at.letto.data.dto.beuteilungsschema;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Beurteilungsart eines Schemas mit ihren Bewertungen (Notenstufen)
 */
@Getter @Setter
@NoArgsConstructor
public class BeurteilungsartDTO {
    private int id;
    /**
     * The named references pair bewertungen with BewertungDTO.beurteilungsart, and this object
     * with BeurteilungsconfigDTO. Jackson skips the back side on output and restores it on input.
     */
    @JsonManagedReference("art-bewertungen")
    private List<BewertungDTO> bewertungen = new ArrayList<>();
    @JsonBackReference("config-arten")
    private BeurteilungsconfigDTO beurteilungsConfig;
    private BeurtGruppeDTO beurtGruppe;
    /** globale Beurteilungsart */
    private BeurteilungsartGlobalDTO beurteilungsart;
    private String bezeichnung;
    private double gewichtung;
    private boolean prozAnzeige;
    private boolean prozVisible;
    private boolean showFragenText;
    private boolean zwischennoten;
    /** kommaseparierte Aufzählung der Beurteilungen, die den Anteil an der Note ergeben */
    private String subBeurteilungen;

    /** Name der Beurteilungsart: die Bezeichnung, ohne Bezeichnung der Name der globalen Beurteilungsart */
    public String getName() {
        // An empty bezeichnung counts as missing; if beurteilungsart is null too, the empty or
        // null bezeichnung is returned as it is.
        if ((bezeichnung == null || bezeichnung.isEmpty()) && beurteilungsart != null) return beurteilungsart.getName();
        return bezeichnung;
    }
}
