/*
 * Links an assessment id to the outside teacher who gave it, with surname and first name; every
 * field is boxed and may be null.
 */
package at.letto.data.dto.beurteilung;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Fremdlehrer, der eine Beurteilung vergeben hat
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class FremdLehrerDTO {
    private Integer idBeurteilung;
    private Integer idLehrer;
    private String nachname;
    private String vorname;
}
