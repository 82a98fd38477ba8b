/* Stand-in for the outside library at.letto.service.interfaces, which cannot be had: the user data a service offers. */
package at.letto.service.interfaces;

import at.letto.data.dto.user.UserKeyDto;

public interface UserDataService {

    UserKeyDto getUserByName(String username);

    UserKeyDto getUserById(Integer id);

    CheckPasswortResponseDto checkCredentials(String username, String password);
}
