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
        UserKeyDto user = userService.getUserByName(username);
        return ResponseEntity.ok(user);
    }

    @PostMapping("/data/auth/user/checkpassword")
    public ResponseEntity<CheckPasswortResponseDto> checkPassword(@RequestBody CheckPasswordRequestDto checkPasswordRequestDto) {
        CheckPasswortResponseDto response =
                userService.checkCredentials(checkPasswordRequestDto.getUsername(),checkPasswordRequestDto.getPassword());
        return ResponseEntity.ok(response);
    }

    @PostMapping("/data/auth/user/usercredentials")
    public ResponseEntity<CheckPasswortResponseDto> getUserCredentials(@RequestBody String username) {
        CheckPasswortResponseDto response = userService.getCredentials(username);
        return ResponseEntity.ok(response);
    }

    @GetMapping("/data/open/tempTokenRedirectUri")
    public ResponseEntity<String> tempTokenRedirectUri() {
        String uri = microServiceConfiguration.getLettodataRedirectTokenUri();
        return ResponseEntity.ok(uri);
    }

    @PostMapping("/data/auth/user/checkcredentialstemppassword")
    public ResponseEntity<CheckPasswortResponseDto> checkCredentialsTempPassword(@RequestBody CheckPasswordRequestDto request) {
        CheckPasswortResponseDto response =
                userService.checkCredentialsTempPassword(request.getUsername(),request.getPassword());
        return ResponseEntity.ok(response);
    }

    @PostMapping("/data/auth/user/setpassword")
    public ResponseEntity<String> setPassword(@RequestBody SetPasswordRequestDto request) {
        String result =
                userService.setPassword(
                        request.getUsername(),
                        request.getOldPassword(),
                        request.getNewPassword(),
                        request.isTempPassword()
                        );
        return ResponseEntity.ok(result);
    }


}
