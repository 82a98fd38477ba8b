/*
 * Integration tests for the test-detail endpoints under T, run on rows written straight into the
 * database with JdbcTemplate. daten creates a student, a test, one attempt and two questions, each
 * with a test question and a detail, and stores the ids in the fields test, versuch and td for the
 * later calls. save posts an answer for a detail with subquestion answers built by sq. The tests
 * then check the stored rows with SQL and the loaded answers through the load endpoints. For a
 * detail with several answers, the one saved last, which also has the later time, is what the
 * detail's answer JSON and td_last_answer show.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.tools.ENCRYPT;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

class TestDetailControllerTest extends BaseTest {

    static final String T = "/data/auth/user/test/";

    @Autowired
    JdbcTemplate jdbc;

    /**
     * Ids of the rows made by daten; each test calls daten first, and td[0] and td[1] are the two
     * details of the single attempt.
     */
    int test, versuch;
    int[] td = new int[2];

    /**
     * Inserts one row whose map keys are column names and returns the generated ID value.
     */
    private int insert(String table, Map<String, ?> row) {
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("ID").executeAndReturnKey(row).intValue();
    }

    private JsonNode dto(String job, Object body) throws Exception {
        return postJson(T + job, body).get("dto");
    }

    /**
     * Returns the message part of the response, which the error cases check in place of dto.
     */
    private String msg(String job, Object body) throws Exception {
        return postJson(T + job, body).get("msg").asText();
    }

    /**
     * Reads the raw answer JSON stored on a detail; tests check that it starts with the id of the
     * answer they expect to be current.
     */
    private String json(int id) {
        return jdbc.queryForObject("select TESTANTWORTJSON from testDetails where id=?", String.class, id);
    }

    /** ein Versuch eines Schülers mit zwei Fragen (TestDetails) */
    private void daten(String name) {
        // The user name comes from the argument, so each test writes its own user.
        int user = insert("user", Map.of("NAME", name, "PASSWORT", "pw", "NACHNAME", "Alt", "VORNAME", "Anna", "USESCHOOLLICENCE", 1));
        test = insert("tests", Map.of("GEWICHTUNG", 1));
        versuch = insert("testVersuch", Map.of("IDTEST", test, "IDUSER", user));
        for (int i = 0; i < 2; i++) {
            // Question i and its test question are worth i + 2 points, so 2 and 3.
            int q = insert("question", Map.of("NAME", name + "Q" + i, "PUNKTE", i + 2));
            int f = insert("testFrage", Map.of("IDQUESTION", q, "POINTS", i + 2));
            td[i] = insert("testDetails", Map.of("IDTESTVERSUCH", versuch, "IDUSER", user, "QUESTION", f));
        }
    }

    /**
     * One subquestion answer: its name, the score text, actual points ist, target 1, the teacher
     * flag and one input entry per given string.
     */
    private Map<String, Object> sq(String sq, String scored, double ist, boolean lehrer, String... inputs) {
        return Map.of("sq", sq, "scored", scored, "ist", ist, "soll", 1, "lehrerScored", lehrer,
                "antworten", List.of(inputs).stream().map(i -> Map.of("input", i)).toList());
    }

    /**
     * Posts an answer with fixed points 1.5 and rating OK, a timestamp on a fixed day at the given
     * time and the subquestion answers; returns the new answer id taken from dto.
     */
    private int save(int idDetail, String time, Object... sqs) throws Exception {
        return dto("td_save", Map.of("idDetail", idDetail, "points", 1.5, "bewertung", "OK",
                "timestamp", "2030-01-01T" + time + ":00.000+00:00", "sqAntworten", List.of(sqs))).asInt();
    }

    @Test
    void antwortenSpeichernUndLaden() throws Exception {
        daten("TdAnt");
        // The first detail gets two answers, the second one later in the day; the second detail
        // gets one answer without subquestions.
        int a1 = save(td[0], "10:00", sq("a", "OK", 1, false, "12", "x"), sq("b", "FALSCH", 0.5, true, "7"));
        int a2 = save(td[0], "11:00", sq("a", "OK", 1, false, "13"));
        int a3 = save(td[1], "10:00");
        assertEquals(2, jdbc.queryForObject("select count(*) from testAnswerSubQuestion where IDTESTANTWORT=?", Integer.class, a1));
        // Several inputs of one subquestion are joined with <n> in the stored ANSWER column, so 12
        // and x become 12<n>x.
        assertEquals("12<n>x", jdbc.queryForObject("select ANSWER from testAnswerSubQuestion where IDTESTANTWORT=? and SUBQUEST='a'", String.class, a1));
        assertTrue(json(td[0]).startsWith("{\"id\":" + a2 + ","));

        JsonNode last = dto("td_last_answers", List.of(td[0], td[1]));
        // One latest answer per detail comes back; their order is not relied on, hence the sets.
        assertEquals(Set.of(a2, a3), Set.of(last.get(0).get("id").asInt(), last.get(1).get("id").asInt()));
        JsonNode a = dto("td_last_answer", td[0]);
        assertEquals(a2, a.get("id").asInt());
        assertEquals("13", a.at("/sqAntworten/0/antworten/0/input").asText());

        JsonNode all = dto("td_answers", td[0]);
        assertEquals(2, all.size());
        // The order of td_answers is not relied on, so the first answer is picked by its id.
        JsonNode first = all.get(0).get("id").asInt() == a1 ? all.get(0) : all.get(1);
        assertEquals(1.5, first.get("points").asDouble());
        assertEquals("x", first.at("/sqAntworten/0/antworten/1/input").asText());
        // vom Lehrer teilweise bewertet
        assertEquals("MEHRFACHANTWORT_TW_RICHTIG_LEHRER", first.at("/sqAntworten/1/scored").asText());

        // idDetail 0 and an unknown id give different error messages, and an unknown id for
        // td_last_answer gives a null dto.
        assertEquals("err_idTd_eq_0", msg("td_save", Map.of("idDetail", 0)));
        assertEquals("err_td_no_found", msg("td_save", Map.of("idDetail", -1)));
        assertTrue(dto("td_last_answer", -1).isNull());
    }

    @Test
    void antwortLoeschen() throws Exception {
        daten("TdDel");
        // Two answers are needed here, because deleting the only remaining answer is refused, as
        // the last check shows.
        int a1 = save(td[0], "10:00", sq("a", "OK", 1, false, "1"));
        int a2 = save(td[0], "11:00", sq("a", "OK", 1, false, "2"));
        assertEquals("", dto("td_del_answer", Map.of("idTestAntwort", "" + a2, "idDetail", "" + td[0])).asText());
        assertEquals(0, jdbc.queryForObject("select count(*) from testAntwort where id=?", Integer.class, a2));
        // die danach letzte Antwort steht im TestDetail
        assertTrue(json(td[0]).startsWith("{\"id\":" + a1 + ","));
        // After the deletion only the first answer is left, so deleting it is refused with a
        // message.
        assertTrue(msg("td_del_answer", Map.of("idTestAntwort", "" + a1, "idDetail", "" + td[0])).startsWith("Es muss mehr als eine Antwort"));
    }

    @Test
    void detailSpeichernUndLaden() throws Exception {
        daten("TdDetail");
        // The answer JSON contains escaped quotes and a newline; the load checks both the raw text
        // and the parsed input.
        String answer = "{\"id\":0,\"sqAntworten\":[{\"sq\":\"a\",\"input\":\"sagt \\\"hi\\\"\\nzwei\"}]}";
        // td_save_docs takes the id as a number, the other save jobs take it as a string.
        post(T + "td_save_docs", Map.of("id", td[0], "files", List.of("a.pdf", "b.png")));
        post(T + "td_save_angabe", Map.of("id", "" + td[0], "dataset", "x=1"));
        post(T + "td_save_answer_json", Map.of("id", "" + td[0], "json", answer));
        post(T + "td_save_fb", Map.of("id", "" + td[0], "feedback", "gut\nso"));
        // A document row is tied to the detail by SQL; td_load reports it as feedbackFile, made
        // from its MD5 and type, abc plus .pdf.
        int doc = insert("dokumente", Map.of("FILENAME", "fb.pdf", "MD5", "abc", "TYP", "pdf"));
        jdbc.update("update testDetails set DOCUMENTID=? where id=?", doc, td[0]);

        JsonNode d = dto("td_load", td[0]);
        assertEquals(answer, d.get("testAntwortJson").asText());
        assertEquals("sagt \"hi\"\nzwei", d.at("/testAntwort/sqAntworten/0/input").asText());
        assertEquals(List.of("a.pdf", "b.png"), List.of(d.at("/files/0").asText(), d.at("/files/1").asText()));
        assertEquals("x=1", d.get("dataset").asText());
        assertEquals("gut\nso", d.get("individualFeedback").asText());
        assertEquals("abc.pdf", d.get("feedbackFile").asText());
        assertEquals("Alt Anna", d.get("schuelerName").asText());
        // Loading a detail also stores its id as LASTSELECTION on the attempt.
        assertEquals(td[0], jdbc.queryForObject("select LASTSELECTION from testVersuch where id=?", Integer.class, versuch));
        assertTrue(dto("td_load", -1).isNull());

        // td_del_fb clears feedbackFile and deletes the document row.
        post(T + "td_del_fb", td[0]);
        assertTrue(dto("td_load", td[0]).get("feedbackFile").isNull());
        assertEquals(0, jdbc.queryForObject("select count(*) from dokumente where id=?", Integer.class, doc));
    }

    @Test
    void alleDetailsEinesTests() throws Exception {
        daten("TdAll");
        byte[] png = "TdAllBild".getBytes(StandardCharsets.UTF_8);
        // The answer holds a PNG as a base64 data URL inside sqAntworten, next to an empty nested
        // input.
        post(T + "td_save_answer_json", Map.of("id", "" + td[1], "json", "{\"sqAntworten\":[{\"input\":\"data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png) + "\",\"antworten\":[{\"input\":\"\"}]}]}"));
        JsonNode all = dto("td_loadall_test", test);
        assertEquals(2, all.size());
        JsonNode d = all.get(0).get("id").asInt() == td[1] ? all.get(0) : all.get(1);
        // das Bild liegt beim Bild-Service, die Antwort nennt seinen Namen
        String name = ENCRYPT.md5(png) + ".png";
        // The expected name is ENCRYPT.md5 of the image bytes plus .png, and it appears both in
        // the parsed answer and in the raw JSON.
        assertEquals(name, d.at("/testAntwort/sqAntworten/0/antworten/0/input").asText());
        assertTrue(d.get("testAntwortJson").asText().contains("\"input\":\"" + name + "\""));
        // An unknown test id gives an empty list, not null.
        assertEquals(0, dto("td_loadall_test", -1).size());
    }
}
