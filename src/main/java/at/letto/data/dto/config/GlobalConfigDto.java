/*
 * Carries one global configuration entry as a plain Lombok bean. Its Lombok setters for typ and
 * text fulfil ConfigInterface, so code that only knows the interface can still set the value and
 * its type.
 */
package at.letto.data.dto.config;

import at.letto.data.dto.enums.ConfigTyp;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Globaler Konfigurationseintrag; id 0 heißt noch nicht gespeichert
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class GlobalConfigDto implements ConfigInterface {
    private int id;
    private String name;
    private String help;
    private String text;
    private ConfigTyp typ;
    /**
     * These flags are Boolean wrappers, so each one can be null as well as true or false.
     */
    private Boolean editable;
    private Boolean disableSchoolEdit;
    private Boolean visible;
    private Integer idSchule;
}
