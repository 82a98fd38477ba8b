package at.letto.data.controller;

import at.letto.data.dto.user.UserDto;
import at.letto.data.repository.UserEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.UserService;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Verwaltung von Usern
 */
@RestController
@RequestMapping
public class UserController {

    @Autowired
    UserEntityRepository repo;

    @Autowired
    AllRepositories repos;

    @Autowired
    @Lazy
    UserService userService;

    /**
     * Lizenzen bei allen Schülern zurück setzen
     *
     */
    @PostMapping("/data/open/user_reset_lizenz")
    public ResponseEntity< DtoAndMsg<String> > resetSchuelerLizenzen() {
        return ResponseTools.getResponse(UserService::resetSchuelerLizenzen, userService);
    }

    /**
     * ändert passwort für einen User
     *
     * @param vals idUser / pwd / temp (optional)
     * @return yes, wenn erfolgreich gecheckt und UserName existiert / sonst Null
     */
    @PostMapping("/data/auth/user/changepassword")
    public ResponseEntity< DtoAndMsg<String> > changePassword(@RequestBody HashMap<String, String> vals ) {
        // A missing or non-numeric idUser makes parseInt throw here, before ResponseTools is
        // called.
        int idUser = Integer.parseInt( vals.get("idUser") );
        String pwd = vals.get("pwd" );
        boolean temp = false;
        // A missing temp, or any value other than "true" ignoring case, leaves the password
        // non-temporary.
        try { temp = Boolean.parseBoolean( vals.get("temp" ) ); } catch (Exception ignored) {}
        // The lambda gets userService and the three parsed values in this order.
        return ResponseTools.getResponse( (u,id,p,t) -> u.changePassword(id,p,t) , userService, idUser, pwd, temp);
    }

    /**
     * ändert einen User hinsichtlich seiner Werte
     *
     * @param user geänderter User
     * @return yes, wenn erfolgreich gecheckt und UserName existiert / sonst Null
     */
    @PostMapping("/data/auth/user/changeuser")
    public ResponseEntity< DtoAndMsg<String> > changeUser(@RequestBody UserDto user ) {
        return ResponseTools.getResponse( UserService::changeUser, userService, user );
    }



}
