package at.letto.data.dto.user;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Benutzer nur mit id, Benutzername, Vor- und Nachname
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class UserSimpleDto {
    /**
     * The all-args constructor takes id, name, vorname and nachname in this order.
     */
    private Integer id;
    private String name;
    private String vorname;
    private String nachname;
}
