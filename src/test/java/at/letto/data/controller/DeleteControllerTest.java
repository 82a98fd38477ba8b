/*
 * Tests the background delete endpoints by building a full school year directly with SQL through
 * JdbcTemplate. Each test then triggers a delete over HTTP, polls until a chosen row has vanished,
 * and checks table by table which fixture rows remain. A delete only runs once the response says
 * it "wurde gestartet". The delete helper therefore retries while an earlier run is still busy,
 * and then waits for the effect rather than trusting the response. removeOld also checks that
 * calls without a token or without the admin role are refused.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class DeleteControllerTest extends BaseTest {

    /**
     * Raw JDBC lets the fixture fill tables and read ids without going through the entities.
     */
    @Autowired
    JdbcTemplate jdbc;

    /** inserts one row and returns its id */
    private int insert(String table, String cols, Object... vals) {
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        // One placeholder per value: three values give "(?,?,?)". An empty vals array makes
        // repeat(-1) throw IllegalArgumentException.
        String sql = "insert into " + table + " (" + cols + ") values (?" + ",?".repeat(vals.length - 1) + ")";
        jdbc.update(con -> {
            // RETURN_GENERATED_KEYS makes the driver hand the new id to the key holder, which
            // getKey then reads as a single number.
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < vals.length; i++) ps.setObject(i + 1, vals[i]);
            return ps;
        }, key);
        return key.getKey().intValue();
    }

    private boolean exists(String table, int id) {
        // A count above zero means the row with that id still exists.
        return jdbc.queryForObject("select count(*) from " + table + " where id=?", Integer.class, id) > 0;
    }

    /** starts a delete, once the one still running has ended, and waits until it has done its work */
    private void delete(String url, Map<String, String> body, BooleanSupplier done) throws Exception {
        // Up to 100 tries 100 ms apart, so about 10 seconds, to get the delete accepted while
        // another one may still be running.
        for (int i = 0; i < 100 && !post(url, body).contains("wurde gestartet"); i++) Thread.sleep(100);
        // The delete runs after the response, so the caller's condition is polled for up to
        // another 10 seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        // Fails the test if the work was still not done after the wait.
        assertTrue(done.getAsBoolean());
    }

    /** school year with a class, a pupil, a teacher's class, a test with an attempt and answers, a grade */
    private Map<String, Integer> schuljahr(String name, String bis) {
        Map<String, Integer> r = new HashMap<>();
        int lehrer = insert("user", "NAME,PASSWORT", name + "L", "pw");
        int schueler = insert("user", "NAME,PASSWORT", name + "S", "pw");
        r.put("schuljahr", insert("schuljahr", "NAME,VON,BIS", name, "1899-09-01", bis));
        r.put("klasse", insert("klasse", "NAME,IDSCHULJAHR", name + "A", r.get("schuljahr")));
        r.put("schuelerKlasse", insert("schuelerKlasse", "idUser,idKlasse", schueler, r.get("klasse")));
        r.put("lehrerKlasse", insert("lehrerKlasse", "BEZEICHNUNG,idKlasse,idUser", "M", r.get("klasse"), lehrer));
        r.put("tests", insert("tests", "BESCHREIBUNG", name));
        r.put("activity", insert("activity", "NAME,IDLEHRERKLASSE,IDTEST", name, r.get("lehrerKlasse"), r.get("tests")));
        r.put("testGruppe", insert("testGruppe", "GRUPPENNAME,IDTEST", name, r.get("tests")));
        r.put("testFrage", insert("testFrage", "POINTS,IDTESTGRUPPE", 1, r.get("testGruppe")));
        r.put("testVersuch", insert("testVersuch", "IDTEST,IDGRUPPE,IDUSER", r.get("tests"), r.get("testGruppe"), schueler));
        r.put("testDetails", insert("testDetails", "QUESTION,IDTESTVERSUCH,IDUSER", r.get("testFrage"), r.get("testVersuch"), schueler));
        r.put("testAntwort", insert("testAntwort", "EINGABE,IDTESTDETAIL", "42", r.get("testDetails")));
        r.put("testAnswerSubQuestion", insert("testAnswerSubQuestion", "ANSWER,IDTESTANTWORT", "42", r.get("testAntwort")));
        r.put("noten", insert("noten", "NOTE,IDLEHRERKLASSE,IDUSER", "2", r.get("lehrerKlasse"), schueler));
        r.put("beurteilung", insert("beurteilung", "NOTE,IDLEHRERKLASSE,IDUSER,IDACTIVITY", "1", r.get("lehrerKlasse"), schueler, r.get("activity")));
        return r;
    }

    /** asserts for each table of the school year whether its row is still there */
    private void stays(Map<String, Integer> rows, String... gone) {
        // A table's row is expected to exist exactly when it is not named in gone, and the table
        // name serves as the assertion message.
        rows.forEach((table, id) -> assertEquals(!List.of(gone).contains(table), exists(table, id), table));
    }

    /** each mode on the same school year removes what it covers; an unknown mode removes only the answers */
    @Test
    void removeSjModes() throws Exception {
        Map<String, Integer> sj = schuljahr("DelModes", "1901-07-01");
        // A second school year with the same end date must stay untouched, proving removal is
        // limited to the given id.
        Map<String, Integer> other = schuljahr("DelOther", "1901-07-01");
        String url = "/data/auth/del/remove_sj", id = "" + sj.get("schuljahr");
        // The three lists grow from mode to mode, because each stronger mode runs after the weaker
        // one on the same data and removes a superset.
        String[] answers = {"testAnswerSubQuestion", "testAntwort"};
        String[] attempts = {"testAnswerSubQuestion", "testAntwort", "testDetails", "testVersuch"};
        String[] grades = {"testAnswerSubQuestion", "testAntwort", "testDetails", "testVersuch", "testFrage", "testGruppe",
                "tests", "activity", "noten", "beurteilung", "lehrerKlasse"};

        // An unknown mode still removes the answers, so polling waits for testAntwort to
        // disappear.
        delete(url, Map.of("id", id, "mode", "unbekannt"), () -> !exists("testAntwort", sj.get("testAntwort")));
        stays(sj, answers);
        delete(url, Map.of("id", id, "mode", "Testversuche"), () -> !exists("testVersuch", sj.get("testVersuch")));
        stays(sj, attempts);
        delete(url, Map.of("id", id, "mode", "Alle_Beurteilungen"), () -> !exists("lehrerKlasse", sj.get("lehrerKlasse")));
        stays(sj, grades);
        // "All" also removes klasse, schuelerKlasse and the school year itself, so afterwards no
        // fixture row of sj may remain.
        delete(url, Map.of("id", id, "mode", "All"), () -> !exists("schuljahr", sj.get("schuljahr")));
        assertTrue(sj.keySet().stream().noneMatch(table -> exists(table, sj.get(table))));
        stays(other);
    }

    /** status of a POST of body as JSON, with the given token or none */
    private int status(String url, String body, String token) throws Exception {
        // Built by hand instead of with post, so the request can be sent with no Authorization
        // header at all.
        var request = MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(body);
        if (token != null) request.header("Authorization", "Bearer " + token);
        return mvc.perform(request).andReturn().getResponse().getStatus();
    }

    @Test
    void removeOld() throws Exception {
        // "alt" ends on 30.06.1900, before the cutoff date 01.07.1900 used below, and "neu" ends
        // after it, so only "alt" falls under remove_old.
        Map<String, Integer> alt = schuljahr("DelAlt", "1900-06-30");
        Map<String, Integer> neu = schuljahr("DelNeu", "1900-07-02");
        // without a token, or without the role admin, nothing is deleted
        String url = "/data/auth/del/remove_old", body = "{\"mode\":\"All\",\"date\":\"01.07.1900\"}";
        // A token whose only role is teacher is authenticated but lacks admin, so the server
        // answers 403 instead of 401.
        String lehrer = jwtTokenService.generateLettoToken("lehrer", "Le", "Hrer", "lehrer", "l@schule.at", 2, 1, List.of("teacher")).getToken();
        assertEquals(401, status(url, body, null));
        assertEquals(403, status(url, body, lehrer));
        assertEquals(401, status("/data/auth/del/remove_sj", "{\"mode\":\"All\",\"id\":\"" + alt.get("schuljahr") + "\"}", null));
        // The pause gives any delete that was wrongly started time to act before checking that the
        // old school year is still there.
        Thread.sleep(500);
        assertTrue(exists("schuljahr", alt.get("schuljahr")));
        delete(url, Map.of("mode", "All", "date", "01.07.1900"),
                () -> !exists("schuljahr", alt.get("schuljahr")));
        // Removing the school year with mode All takes its class with it, while every row of the
        // newer year stays.
        assertFalse(exists("klasse", alt.get("klasse")));
        stays(neu);
    }
}
