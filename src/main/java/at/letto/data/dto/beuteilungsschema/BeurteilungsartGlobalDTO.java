/*
 * Global assessment type with its online-test settings, such as the number of allowed attempts and
 * whether attempts are created or anonymous.
 */
package at.letto.data.dto.beuteilungsschema;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Globale Beurteilungsart (z.B. Test, Mitarbeit) mit ihren Eigenschaften für Online-Tests
 */
@Getter @Setter
@NoArgsConstructor
public class BeurteilungsartGlobalDTO {
    private int id;
    private String name;
    private String abk;
    /**
     * Held as an int, so a missing count reads 0.
     */
    private int erlaubteVersuche;
    private boolean checkPossible;
    private boolean visible;
    private boolean online;
    private boolean testversuchAnlegen;
    private boolean anonym;

    /**
     * Takes boxed values so nullable inputs can be passed; null ids and counts become 0, and null
     * flags become false. Example: erlaubteVersuche null and anonym null give 0 and false.
     */
    public BeurteilungsartGlobalDTO(Integer id, String name, String abk, Integer erlaubteVersuche, Boolean checkPossible,
                                    Boolean visible, Boolean online, Boolean testversuchAnlegen, Boolean anonym) {
        this.id = id == null ? 0 : id;
        this.name = name;
        this.abk = abk;
        this.erlaubteVersuche = erlaubteVersuche == null ? 0 : erlaubteVersuche;
        this.checkPossible = checkPossible != null && checkPossible;
        this.visible = visible != null && visible;
        this.online = online != null && online;
        this.testversuchAnlegen = testversuchAnlegen != null && testversuchAnlegen;
        this.anonym = anonym != null && anonym;
    }
}
