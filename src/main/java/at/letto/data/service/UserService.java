/*
 * Looks users up by name or id, checks passwords and writes new BCrypt hashes through
 * userEntityRepository, and hands out UserKeyDto copies mapped by ModelMapper. Both password
 * checks share the private checkCredentials. It applies a predicate to every user with the given
 * name and returns OK with the first one that matches, ERROR when users exist but none matches,
 * and NOTFOUND otherwise. setPassword chains such a check with changePassword, so a password is
 * stored only after the old one is verified. The write methods return "" on success.
 */
package at.letto.data.service;

import at.letto.data.dto.user.UserDto;
import at.letto.data.dto.user.UserKeyDto;
import at.letto.data.entity.UserEntity;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.lehrplan.enums.RequestResult;
import at.letto.service.interfaces.CheckPasswortResponseDto;
import at.letto.service.interfaces.UserDataService;
import at.letto.tools.ENCRYPT;

import java.util.List;
import java.util.function.Predicate;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * Service implementiert UserDataService
 */
@Service
public class UserService implements UserDataService {

    @Autowired
    private ModelMapper modelMapper;

    @Autowired
    private AllRepositories allRepositories;

    /**
     * This registers the ModelMapper that the autowired field receives. Because the method is
     * static, the bean can be created without first creating this service.
     */
    @Bean
    public static ModelMapper modelMapper() {
        return new ModelMapper();
    }


    @Override
    public UserKeyDto getUserByName(String username) {
        // A null or empty name returns null without a query. A name that matches zero users, or
        // more than one, also gives null, because only a unique match is accepted.
        if (username!=null && username.length()>0) {
            List<UserEntity> users = allRepositories.userEntityRepository.findAllByName(username);
            if (users.size()==1) return userEntityToKeyDto(users.get(0));
        }
        return null;
    }

    @Override
    public UserKeyDto getUserById(Integer id) {
        // A null id, or one that is zero or negative, returns null without a query.
        if (id!=null && id>0) {
            List<UserEntity> users = allRepositories.userEntityRepository.findAllById(id);
            if (users.size()==1) return userEntityToKeyDto(users.get(0));
        }
        return null;
    }


    @Override
    public CheckPasswortResponseDto checkCredentials(String username, String password) {
        // A match is accepted in any of four forms: the md5falsch value of the password in
        // passwort, the plain text in password, the plain text in passwort, or a BCrypt hash in
        // password. The checks stop at the first one that is true.
        return checkCredentials(username, user ->
                ENCRYPT.md5falsch(password).equals(user.getPasswort())  ||
                        password.equals(user.getPassword()) ||
                        password.equals(user.getPasswort()) ||
                        new BCryptPasswordEncoder().matches(password, user.getPassword()) );
    }

    /**
     * Returns the user without checking any password. It gives NOTFOUND whenever getUserByName
     * returns null, which includes duplicate names.
     */
    public CheckPasswortResponseDto getCredentials(String username) {
        UserKeyDto user = getUserByName(username);
        if (user==null) return new CheckPasswortResponseDto(null, RequestResult.NOTFOUND, "");
        return new CheckPasswortResponseDto(user, RequestResult.OK, "");
    }

    /**
     * Prüft das temporäre Passwort eines Users so, wie checkCredentials das Passwort prüft
     */
    public CheckPasswortResponseDto checkCredentialsTempPassword(String username, String password) {
        // The predicate is false when no temporary password is set. Otherwise it accepts the
        // md5falsch form, the plain text or a BCrypt hash of tempPasswort.
        return checkCredentials(username, user -> user.getTempPasswort()!=null && (
                ENCRYPT.md5falsch(password).equals(user.getTempPasswort()) ||
                        password.equals(user.getTempPasswort()) ||
                        new BCryptPasswordEncoder().matches(password, user.getTempPasswort()) ));
    }

    /**
     * Example: if two rows share the name "max" and only the second passes the predicate, the
     * result is OK with that second user. An empty or null name yields NOTFOUND.
     */
    private CheckPasswortResponseDto checkCredentials(String username, Predicate<UserEntity> passwordOk) {
        if (username!=null && username.length()>0) {
            boolean found = false;
            List<UserEntity> users = allRepositories.userEntityRepository.findAllByName(username);
            for (UserEntity user : users) {
                found = true; // Mindestens ein Usernameeintrag in DB vorhanden
                // check Password
                if (passwordOk.test(user)){
                    return new CheckPasswortResponseDto(userEntityToKeyDto(user), RequestResult.OK, "");
                }
            }
            if (found) return new CheckPasswortResponseDto(null, RequestResult.ERROR, "");
        }
        return new CheckPasswortResponseDto(null, RequestResult.NOTFOUND, "");
    }

    /**
     * Setzt ein neues Passwort, wenn das alte (bei temp das temporäre) Passwort stimmt
     * @return "" wenn gesetzt, sonst das Ergebnis der Prüfung (ERROR, NOTFOUND)
     */
    public String setPassword(String username, String oldPassword, String newPassword, boolean temp) {
        CheckPasswortResponseDto check = temp ? checkCredentialsTempPassword(username, oldPassword)
                                              : checkCredentials(username, oldPassword);
        // A failed check returns the enum name as text, for example "ERROR" or "NOTFOUND".
        if (check.getResult()!=RequestResult.OK) return check.getResult().name();
        // temp is passed as false, so a verified temporary password sets the regular password.
        return changePassword(check.getUser().getId(), newPassword, false);
    }

    /**
     * Speichert das Passwort (bei temp das temporäre Passwort) als BCrypt-Hash
     */
    public String changePassword(int idUser, String pwd, boolean temp) {
        // BCrypt adds a random salt, so the same password gives a different hash each time. That
        // is why the checks compare with matches() and not with equals().
        String hash = new BCryptPasswordEncoder().encode(pwd);
        if (temp) allRepositories.userEntityRepository.changeTempPwd(idUser, hash);
        else      allRepositories.userEntityRepository.changePwd(idUser, hash);
        return "";
    }

    public String resetSchuelerLizenzen() {
        allRepositories.userEntityRepository.resetSchuelerLizenzen();
        return "";
    }

    public String changeUser(UserDto user) {
        allRepositories.userEntityRepository.changeUser(user);
        return "";
    }

    /**
     * Konvertiert UserEntity zu UserKeyDto
     * @param u
     * @return
     */
    private UserKeyDto userEntityToKeyDto(UserEntity u) {
        return modelMapper.map(u, UserKeyDto.class);
    }


}
