/*
 * Holds a user's identifying data, name parts, email, role flags and licence settings as a flat
 * bean, with an all-arguments constructor whose parameters follow the field order.
 */
package at.letto.data.dto.user;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Benutzer mit seinen Stammdaten und Rechten, ohne Passwörter
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class UserDto {
    private Integer id;
    private String name;
    private String activeDirectoryName;
    private String vorname;
    private String nachname;
    private Boolean changeAbosPossible;
    private Boolean disabled;
    private String email;
    private Boolean admin;
    private Boolean extern;
    private Boolean global;
    private Boolean mann;
    private Boolean student;
    private Boolean teacher;
    private String licence;
    /**
     * This flag is a primitive, so it defaults to false, while the other flags are Boolean and may
     * be null.
     */
    private boolean useSchoolLicence;
    private Boolean multipleLogin;
    private Boolean payingStudent;
    private String sokratesID;
}
