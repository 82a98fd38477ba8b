package at.letto.data.dto.login;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Neues Passwort eines Users, bestätigt mit seinem alten (oder temporären) Passwort
 */
@Getter @Setter
@NoArgsConstructor
public class SetPasswordRequestDto {
    private String username;
    private String oldPassword;
    private String newPassword;
    /**
     * Primitive, so a request without this flag reads as false.
     */
    private boolean tempPassword;
}
