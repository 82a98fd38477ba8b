/*
 * Integration tests for the user endpoints under /data/auth/user and /data/open. Each test first
 * saves a user directly through the repository, then calls the endpoints over HTTP and reads the
 * "result" field or the raw body. Tests that change state read the user back from the repository
 * to see what was stored.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.dto.user.UserDto;
import at.letto.data.entity.UserEntity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class UserControllerTest extends BaseTest {

    /**
     * Saves a student with a school licence whose first name is derived from the name, so "anna"
     * gets "Voranna". The saved entity is returned because tests need its generated id.
     */
    private UserEntity user(String name, String passwort) {
        UserEntity u = new UserEntity();
        u.setName(name);
        u.setVorname("Vor" + name);
        u.setNachname("Nach" + name);
        u.setPasswort(passwort);
        u.setUseSchoolLicence(true);
        u.setStudent(true);
        return repos.userEntityRepository.save(u);
    }

    /**
     * Sends username and password as a JSON object and returns the "result" text, such as "OK",
     * "ERROR" or "NOTFOUND".
     */
    private String check(String url, String name, String pw) throws Exception {
        return postJson(url, Map.of("username", name, "password", pw)).get("result").asText();
    }

    @Test
    void userByNameAndCredentials() throws Exception {
        UserEntity u = user("anna", "geheim");
        JsonNode found = postJson("/data/auth/user/userbyname", "anna");
        assertEquals(u.getId(), found.get("id").asInt());
        assertEquals("Voranna", found.get("vorname").asText());
        // An unknown name gives an empty body rather than a JSON object.
        assertEquals("", post("/data/auth/user/userbyname", "niemand"));
        assertEquals("OK", postJson("/data/auth/user/usercredentials", "anna").get("result").asText());
        assertEquals("NOTFOUND", postJson("/data/auth/user/usercredentials", "niemand").get("result").asText());
    }

    @Test
    void checkPassword() throws Exception {
        user("bert", "geheim");
        assertEquals("OK", check("/data/auth/user/checkpassword", "bert", "geheim"));
        assertEquals("ERROR", check("/data/auth/user/checkpassword", "bert", "falsch"));
        assertEquals("NOTFOUND", check("/data/auth/user/checkpassword", "niemand", "geheim"));
    }

    @Test
    void tempPasswordAndSetPassword() throws Exception {
        UserEntity u = user("carl", "alt");
        // With "temp" set to "true", "temp1" becomes a temporary password, so the temporary check
        // accepts it and rejects the old password.
        post("/data/auth/user/changepassword", Map.of("idUser", "" + u.getId(), "pwd", "temp1", "temp", "true"));
        assertEquals("OK", check("/data/auth/user/checkcredentialstemppassword", "carl", "temp1"));
        assertEquals("ERROR", check("/data/auth/user/checkcredentialstemppassword", "carl", "alt"));
        assertEquals("ERROR", post("/data/auth/user/setpassword",
                Map.of("username", "carl", "oldPassword", "falsch", "newPassword", "neu", "tempPassword", true)));
        // Setting a new password succeeds only when the old password matches the temporary one,
        // and success returns an empty body.
        assertEquals("", post("/data/auth/user/setpassword",
                Map.of("username", "carl", "oldPassword", "temp1", "newPassword", "neu", "tempPassword", true)));
        assertEquals("OK", check("/data/auth/user/checkpassword", "carl", "neu"));
    }

    @Test
    void changePasswordThenLogin() throws Exception {
        UserEntity u = user("dora", "alt");
        // Without a "temp" key, the new password becomes the regular one that checkpassword
        // accepts.
        post("/data/auth/user/changepassword", Map.of("idUser", "" + u.getId(), "pwd", "neu"));
        assertEquals("OK", check("/data/auth/user/checkpassword", "dora", "neu"));
    }

    @Test
    void changeUserAndResetLizenzen() throws Exception {
        UserEntity u = user("emil", "pw");
        UserDto dto = new UserDto(u.getId(), "emil2", null, "Emil", "Neu", false, false, "e@x.at", false, false,
                false, true, true, false, "", true, false, false, "123");
        post("/data/auth/user/changeuser", dto);
        // Reads the user back from the repository, so the test sees what changeuser stored.
        UserEntity changed = repos.userEntityRepository.findById(u.getId()).orElseThrow();
        assertEquals("emil2", changed.getName());
        assertEquals("e@x.at", changed.getEmail());
        assertTrue(changed.isUseSchoolLicence());
        // After the reset, the stored user has no school licence any more.
        mvc.perform(MockMvcRequestBuilders.post("/data/open/user_reset_lizenz"));
        assertFalse(repos.userEntityRepository.findById(u.getId()).orElseThrow().isUseSchoolLicence());
    }
}
