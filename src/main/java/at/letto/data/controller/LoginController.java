/*
 * Provides login-related POST endpoints that pass username and password data to UserService and
 * return its result in an HTTP 200 body. Unlike the data controllers, these handlers do not wrap
 * replies in DtoAndMsg, so any exception from the service leaves the handler unchanged. One GET
 * endpoint returns the redirect token URI from MicroServiceConfiguration.
 */
package at.letto.data.controller;

import at.letto.data.config.MicroServiceConfiguration;
import at.letto.data.dto.login.SetPasswordRequestDto;
import at.letto.data.dto.user.UserKeyDto;
import at.letto.data.service.UserService;
import at.letto.lehrplan.requestdto.CheckPasswordRequestDto;
import at.letto.service.interfaces.CheckPasswortResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class LoginController {

    @Autowired
    private UserService userService;

    @Autowired
    MicroServiceConfiguration microServiceConfiguration;

    @PostMapping("/data/auth/user/userbyname")
    public ResponseEntity<UserKeyDto> userByName(@RequestBody String username) {
        // The username is the raw request body string, and whatever UserKeyDto the service returns
        // is sent back as the body.
        return ResponseEntity.ok(userService.getUserByName(username));
    }

    @PostMapping("/data/auth/user/checkpassword")
    public ResponseEntity<CheckPasswortResponseDto> checkPassword(@RequestBody CheckPasswordRequestDto checkPasswordRequestDto) {
        // Only the username and password fields of the request are handed to checkCredentials.
        return ResponseEntity.ok(userService.checkCredentials(checkPasswordRequestDto.getUsername(),checkPasswordRequestDto.getPassword()));
    }

    @PostMapping("/data/auth/user/usercredentials")
    public ResponseEntity<CheckPasswortResponseDto> getUserCredentials(@RequestBody String username) {
        // Same raw-string body as userbyname, but the reply is a CheckPasswortResponseDto from
        // getCredentials.
        return ResponseEntity.ok(userService.getCredentials(username));
    }

    /**
     * This path sits under /data/open instead of the /data/auth prefix that every other endpoint
     * in this controller uses.
     */
    @GetMapping("/data/open/tempTokenRedirectUri")
    public ResponseEntity<String> tempTokenRedirectUri() {
        return ResponseEntity.ok(microServiceConfiguration.getLettodataRedirectTokenUri());
    }

    @PostMapping("/data/auth/user/checkcredentialstemppassword")
    public ResponseEntity<CheckPasswortResponseDto> checkCredentialsTempPassword(@RequestBody CheckPasswordRequestDto request) {
        // Same request type as checkpassword, but the pair is checked by
        // checkCredentialsTempPassword.
        return ResponseEntity.ok(userService.checkCredentialsTempPassword(request.getUsername(),request.getPassword()));
    }

    @PostMapping("/data/auth/user/setpassword")
    public ResponseEntity<String> setPassword(@RequestBody SetPasswordRequestDto request) {
        // The old password, the new password and the temp-password flag are passed unchanged, and
        // the service's String result becomes the reply body.
        return ResponseEntity.ok(
                userService.setPassword(
                        request.getUsername(),
                        request.getOldPassword(),
                        request.getNewPassword(),
                        request.isTempPassword()
                        ));
    }


}
