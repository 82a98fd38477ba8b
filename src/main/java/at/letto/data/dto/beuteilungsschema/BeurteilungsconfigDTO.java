/*
 * Assessment schema holding its assessment types, its assessment groups, and its display and
 * grading options. The type list is the managed side of the config-arten Jackson link, so each
 * type's back reference to the schema is left out on output and restored on input.
 */
package at.letto.data.dto.beuteilungsschema;

import at.letto.data.dto.enums.AnzeigeKatalog;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Beurteilungsschema mit seinen Beurteilungsarten und Beurteilungsgruppen
 */
@Getter @Setter
@NoArgsConstructor
public class BeurteilungsconfigDTO {
    private int id;
    private String name;
    private String beschreibung;
    /** Gegenstände, in welchen das Schema verwendet wird */
    private String gegenstaende;
    /** Schulstufen, für die das Schema gilt */
    private String schulstufen;
    private String usedModes;
    private AnzeigeKatalog anzeigeKatalog;
    /**
     * All three collections start empty, so none is null after construction.
     */
    @JsonManagedReference("config-arten")
    private List<BeurteilungsartDTO> beurteilungsarten = new ArrayList<>();
    /**
     * Not linked back through Jackson, unlike beurteilungsarten.
     */
    private List<BeurtGruppeDTO> beurtGruppen = new ArrayList<>();
    /** Beurteilungsarten nach ihrem Namen */
    private Map<String, BeurteilungsartDTO> beurteilungsartHash = new HashMap<>();
    private boolean calcNote;
    private boolean schowNotenSchueler;
    private boolean gruppierung;
    private boolean summeLehrer;
    private boolean defaultSchema;
    private double minProzent;
}
