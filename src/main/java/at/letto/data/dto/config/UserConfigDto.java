/*
 * Holds one user's configuration entry. As in GlobalConfigDto, the Lombok setters for typ and text
 * implement ConfigInterface, and the all-args constructor takes the fields in their declared
 * order.
 */
package at.letto.data.dto.config;

import at.letto.data.dto.enums.ConfigTyp;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Konfigurationseintrag eines Benutzers; id 0 heißt noch nicht gespeichert
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class UserConfigDto implements ConfigInterface {
    private int id;
    private String name;
    private String text;
    private ConfigTyp typ;
    private Integer idUser;
}
