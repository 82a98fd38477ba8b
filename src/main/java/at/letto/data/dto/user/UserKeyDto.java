/*
 * Holds a user's id, names, directory name, email and three role flags. Only the no-argument
 * constructor exists, so all values come in through the setters.
 */
package at.letto.data.dto.user;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Schlüsseldaten eines Users, von ModelMapper aus der UserEntity befüllt
 */
@Getter @Setter
@NoArgsConstructor
public class UserKeyDto {
    private Integer id;
    private String name;
    private String vorname;
    private String nachname;
    private String activeDirectoryName;
    private String email;
    private Boolean admin;
    private Boolean teacher;
    private Boolean student;
}
