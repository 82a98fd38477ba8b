/*
 * Tests the configuration endpoints under one base path, where global settings are keyed by name
 * and user settings by user id plus key. Each test writes through the HTTP endpoints with post or
 * postJson from the base class. It then checks the result either in the "dto" field of the JSON
 * response or directly through the repositories. User settings need an existing user row, so those
 * tests first save users through the repository. Every test uses its own names and users, so rows
 * left by other tests in the shared database do not disturb the assertions.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.dto.config.GlobalConfigDto;
import at.letto.data.dto.config.UserConfigDto;
import at.letto.data.dto.enums.ConfigTyp;
import at.letto.data.entity.GlobalconfigEntity;
import at.letto.data.entity.UserEntity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigDataControllerTest extends BaseTest {

    /**
     * Every endpoint name is appended to this path, for example URL + "set_global".
     */
    private static final String URL = "/data/auth/user/conf/";

    /**
     * Builds a new global setting with id 0 and the help text "Hilfe", which getGlobal expects to
     * read back unchanged.
     */
    private GlobalConfigDto global(String name, String text, ConfigTyp typ) {
        return new GlobalConfigDto(0, name, "Hilfe", text, typ, true, false, true, null);
    }

    /**
     * Saves the user straight through the repository and returns the generated id, which the
     * user-config calls then pass as idUser.
     */
    private int user(String name) {
        UserEntity u = new UserEntity();
        u.setName(name);
        u.setPasswort("pw");
        return repos.userEntityRepository.save(u).getId();
    }

    private int setUser(int idUser, String key, String text, ConfigTyp typ) throws Exception {
        // The response's "dto" holds the id of the row that was written, so callers can compare
        // ids across repeated calls for the same key.
        return postJson(URL + "set_user", new UserConfigDto(0, key, text, typ, idUser)).get("dto").asInt();
    }

    private Map<String, String> userKey(int idUser, String key) {
        // All map values are strings, so the id is sent as text, for example user 12 becomes "12".
        return Map.of("idUser", "" + idUser, "key", key);
    }

    /** id 0 with a known name reuses that row, an id updates it */
    @Test
    void setGlobal() throws Exception {
        // With id 0 the first post creates the row, and the second post with the same name must
        // not add another row, as checked below.
        post(URL + "set_global", global("cfg.set.text", "eins", ConfigTyp.TEXT));
        int id = repos.globalconfigEntityRepository.findGlobalId("cfg.set.text").get(0);
        post(URL + "set_global", global("cfg.set.text", "zwei", ConfigTyp.TEXT));
        // The change carries the real id and a different type and editable flag, so the id-based
        // update path is exercised.
        GlobalConfigDto change = global("cfg.set.text", "7", ConfigTyp.INT);
        change.setId(id);
        change.setEditable(false);
        post(URL + "set_global", change);
        // Exactly one row under the name proves the id-0 post reused the existing row instead of
        // inserting a duplicate.
        assertEquals(1, repos.globalconfigEntityRepository.findGlobalId("cfg.set.text").size());
        GlobalconfigEntity e = repos.globalconfigEntityRepository.findById(id).orElseThrow();
        assertEquals("7", e.getText());
        assertEquals(ConfigTyp.INT, e.getTyp());
        assertEquals(false, e.getEditable());
    }

    @Test
    void getGlobal() throws Exception {
        post(URL + "set_global", global("cfg.get.double", "2.5", ConfigTyp.DOUBLE));
        // The request body is just the name, not a DTO.
        JsonNode dto = postJson(URL + "get_global", "cfg.get.double").get("dto");
        assertEquals("2.5", dto.get("text").asText());
        assertEquals("DOUBLE", dto.get("typ").asText());
        assertEquals("Hilfe", dto.get("help").asText());
        // An unknown name yields a null "dto" rather than an error.
        assertTrue(postJson(URL + "get_global", "cfg.get.fehlt").get("dto").isNull());
    }

    @Test
    void loadGlobalAll() throws Exception {
        post(URL + "set_global", global("cfg.all.text", "a", ConfigTyp.TEXT));
        post(URL + "set_global", global("cfg.all.bool", "1", ConfigTyp.BOOLEAN));
        // The check only requires both names somewhere in the serialized list, since the shared
        // database may hold other global rows.
        String all = postJson(URL + "load_global_all", Map.of()).get("dto").toString();
        assertTrue(all.contains("\"name\":\"cfg.all.text\"") && all.contains("\"name\":\"cfg.all.bool\""));
    }

    @Test
    void delGlobal() throws Exception {
        post(URL + "set_global", global("cfg.del.a", "a", ConfigTyp.TEXT));
        post(URL + "set_global", global("cfg.del.b", "b", ConfigTyp.TEXT));
        // Deletion goes by name, and the sibling row must survive.
        post(URL + "del_global", "cfg.del.a");
        assertTrue(repos.globalconfigEntityRepository.findGlobalId("cfg.del.a").isEmpty());
        assertEquals(1, repos.globalconfigEntityRepository.findGlobalId("cfg.del.b").size());
    }

    /** a known key of the same user keeps its id, another user gets a row of its own */
    @Test
    void setUser() throws Exception {
        int u1 = user("cfgSet1"), u2 = user("cfgSet2");
        int id = setUser(u1, "zoom", "1.5", ConfigTyp.DOUBLE);
        // Setting the same key again for the same user returns the same id, so the row is updated
        // and not duplicated.
        assertEquals(id, setUser(u1, "zoom", "2.0", ConfigTyp.DOUBLE));
        // Another user with the same key gets a separate row.
        int other = setUser(u2, "zoom", "3", ConfigTyp.INT);
        assertTrue(other != id);
        // Posting with an explicit id overwrites text and type of that row only, while the other
        // user's row keeps "3".
        post(URL + "set_user", new UserConfigDto(id, "zoom", "1", ConfigTyp.BOOLEAN, u1));
        assertEquals("1", repos.configuserEntityRepository.findById(id).orElseThrow().getText());
        assertEquals(ConfigTyp.BOOLEAN, repos.configuserEntityRepository.findById(id).orElseThrow().getTyp());
        assertEquals("3", repos.configuserEntityRepository.findById(other).orElseThrow().getText());
    }

    @Test
    void getUser() throws Exception {
        int u = user("cfgGet");
        int id = setUser(u, "farbe", "blau", ConfigTyp.TEXT);
        JsonNode dto = postJson(URL + "get_user", userKey(u, "farbe")).get("dto");
        assertEquals(id, dto.get("id").asInt());
        assertEquals("blau", dto.get("text").asText());
        assertEquals(u, dto.get("idUser").asInt());
        // A key the user does not have yields a null "dto".
        assertTrue(postJson(URL + "get_user", userKey(u, "fehlt")).get("dto").isNull());
    }

    @Test
    void loadUserAll() throws Exception {
        int u = user("cfgAll");
        int text = setUser(u, "farbe", "rot", ConfigTyp.TEXT), zahl = setUser(u, "anzahl", "4", ConfigTyp.INT);
        String all = postJson(URL + "load_user_all", Map.of()).get("dto").toString();
        // The exact JSON fragment also pins the field order id, name, text, typ, idUser, and the
        // key is carried in "name".
        assertTrue(all.contains("{\"id\":" + text + ",\"name\":\"farbe\",\"text\":\"rot\",\"typ\":\"TEXT\",\"idUser\":" + u + "}"));
        assertTrue(all.contains("{\"id\":" + zahl + ",\"name\":\"anzahl\",\"text\":\"4\",\"typ\":\"INT\",\"idUser\":" + u + "}"));
    }

    /** only the key of the given user goes */
    @Test
    void delUser() throws Exception {
        int u1 = user("cfgDel1"), u2 = user("cfgDel2");
        setUser(u1, "farbe", "gelb", ConfigTyp.TEXT);
        setUser(u1, "anzahl", "2", ConfigTyp.INT);
        setUser(u2, "farbe", "gruen", ConfigTyp.TEXT);
        // Only u1's "farbe" is deleted; u1's other key and u2's row with the same key must still
        // be readable afterwards.
        post(URL + "del_user", userKey(u1, "farbe"));
        assertTrue(postJson(URL + "get_user", userKey(u1, "farbe")).get("dto").isNull());
        assertEquals("2", postJson(URL + "get_user", userKey(u1, "anzahl")).get("dto").get("text").asText());
        assertEquals("gruen", postJson(URL + "get_user", userKey(u2, "farbe")).get("dto").get("text").asText());
    }
}
