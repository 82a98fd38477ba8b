/* Stand-in for the outside library at.letto.lehrplan.requestdto, which cannot be had: a user name and password to check. */
package at.letto.lehrplan.requestdto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
public class CheckPasswordRequestDto {
    private String username;
    private String password;
}
