/*
 * Integration tests for the test and attempt endpoints under T. daten writes a class with a
 * teacher, two students, four questions and an assessment type by SQL, then creates the test
 * through save_activity and copies the ids from the returned content into a Testdaten holder.
 * Those ids cover the group, areas A and B, the question group in B and the four test questions in
 * area order. bereich and fragen load the full test and flatten an area's groupings into one field
 * per test question, which most assertions compare. Each test starts with daten under its own
 * name, then drives test content, attempts, answers and the dashboard through the endpoints and
 * checks both responses and tables.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

class TestsControllerTest extends BaseTest {

    static final String T = "/data/auth/user/test/";

    @Autowired
    JdbcTemplate jdbc;

    /** Lernklasse mit zwei Schülern; Test mit Gruppe 1, Bereich A (Q1, Q2) und Bereich B (Fragengruppe Q3, Q4, zieht 1) */
    static class Testdaten {
        /**
         * Ids filled by daten for school year, teacher class, both students, activity, test,
         * group, areas a and b and the question group fg; q and tf hold the four questions and
         * their test questions in the same order.
         */
        int sj, lk, s1, s2, act, test, gruppe, a, b, fg;
        int[] q = new int[4], tf = new int[4];
    }

    private int insert(String table, Map<String, ?> row) {
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("ID").executeAndReturnKey(row).intValue();
    }

    /**
     * The argument is everything after from, table and where clause, so count("testFrage where
     * id=?", id) counts the matching rows.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject("select count(*) from " + sql, Integer.class, args);
    }

    private JsonNode dto(String job, Object body) throws Exception {
        return postJson(T + job, body).get("dto");
    }

    /**
     * Reads one int field from each element and keeps list order.
     */
    private List<Integer> ids(JsonNode list, String field) {
        return StreamSupport.stream(list.spliterator(), false).map(n -> n.get(field).asInt()).collect(Collectors.toList());
    }

    /**
     * A new grouping with id 0, anz questions to draw and one test question worth 1 point per
     * given question id; daten uses anz 0 for the single questions of A and 1 for the group in B.
     */
    private Map<String, Object> gruppierung(int anz, int... questions) {
        List<Object> fragen = new ArrayList<>();
        for (int q : questions) fragen.add(Map.of("id", 0, "idQuestion", q, "points", 1));
        return Map.of("idGruppierung", 0, "anz", anz, "testFragen", fragen);
    }

    /**
     * With anonym true, the saved attempt gets an IDANONYM partner attempt without a user, as the
     * attempt tests check.
     */
    private Map<String, Object> versuch(Testdaten d, int idUser, boolean anonym) {
        return Map.of("v", Map.of("idTest", d.test, "idGruppe", d.gruppe, "idUser", idUser), "anonym", anonym);
    }

    /** Bereich i des Tests in der Reihenfolge seiner Fragen */
    private JsonNode bereich(Testdaten d, int i) throws Exception {
        // Reads only the first group of the full test; i is 0 for area A and 1 for area B.
        return dto("load_test_full", d.test).at("/testGruppen/0/bereiche/" + i);
    }

    /**
     * Joins the field across all groupings of the area, in grouping order.
     */
    private List<Integer> fragen(JsonNode bereich, String field) {
        List<Integer> r = new ArrayList<>();
        bereich.get("gruppierungen").forEach(gr -> r.addAll(ids(gr.get("testFragen"), field)));
        return r;
    }

    /** legt die Daten an, den Test über save_activity */
    private Testdaten daten(String name) throws Exception {
        Testdaten d = new Testdaten();
        // Teacher and student names are built from name, so each test writes its own users.
        int lehrer = insert("user", Map.of("NAME", name + "L", "PASSWORT", "pw", "USESCHOOLLICENCE", 1));
        d.s1 = insert("user", Map.of("NAME", name + "S1", "PASSWORT", "pw", "NACHNAME", "Alt", "VORNAME", "Anna", "USESCHOOLLICENCE", 1));
        d.s2 = insert("user", Map.of("NAME", name + "S2", "PASSWORT", "pw", "NACHNAME", "Berg", "VORNAME", "Bert", "USESCHOOLLICENCE", 1));
        d.sj = insert("schuljahr", Map.of("NAME", "20/21"));
        int k = insert("klasse", Map.of("NAME", "1A", "IDSCHULJAHR", d.sj));
        // The teacher class joins class, teacher and subject M; the activity path built from these
        // is checked in testEigenschaften.
        d.lk = insert("lehrerKlasse", Map.of("idKlasse", k, "idUser", lehrer, "idGegenstand", insert("gegenstand", Map.of("KUERZEL", "M"))));
        insert("schuelerKlasse", Map.of("idUser", d.s1, "idKlasse", k));
        insert("schuelerKlasse", Map.of("idUser", d.s2, "idKlasse", k));
        // The assessment type is named after the test, whose mode is the same name;
        // load_init_test_info lists it first in testTypes.
        insert("beurteilungsartGlobal", Map.of("NAME", name, "ONLINE", 1));
        // Question i+1 is worth i+1 points.
        for (int i = 0; i < 4; i++) d.q[i] = insert("question", Map.of("NAME", "Q" + (i + 1), "PUNKTE", i + 1));
        Map<String, Object> eigenschaften = Map.of("name", name, "visible", true, "mode", name, "testDatum", "2031-01-01T08:00:00.000+00:00");
        // Area A has two single groupings for Q1 and Q2; area B has one grouping with Q3 and Q4,
        // from which one is drawn.
        Map<String, Object> gruppe = Map.of("gruppenName", "Gruppe 1", "bereiche", List.of(
                Map.of("gruppenName", "A", "gruppierungen", List.of(gruppierung(0, d.q[0]), gruppierung(0, d.q[1]))),
                Map.of("gruppenName", "B", "gruppierungen", List.of(gruppierung(1, d.q[2], d.q[3])))));
        JsonNode inhalt = dto("save_activity", Map.of("mode", "TEST", "idLk", d.lk,
                "testInhalt", Map.of("testEigenschaften", eigenschaften, "testGruppen", List.of(gruppe)))).get("testInhalt");
        d.test = inhalt.get("idTest").asInt();
        // The activity id is read from the field idAcitiviy of the response.
        d.act = inhalt.at("/testEigenschaften/idAcitiviy").asInt();
        d.gruppe = inhalt.at("/testGruppen/0/id").asInt();
        JsonNode a = inhalt.at("/testGruppen/0/bereiche/0"), b = inhalt.at("/testGruppen/0/bereiche/1");
        d.a = a.get("id").asInt();
        d.b = b.get("id").asInt();
        d.fg = b.at("/gruppierungen/0/idGruppierung").asInt();
        // tf lists A's two test questions followed by B's two, matching the order of q.
        List<Integer> tf = fragen(a, "id");
        tf.addAll(fragen(b, "id"));
        for (int i = 0; i < 4; i++) d.tf[i] = tf.get(i);
        return d;
    }

    @Test
    void testEigenschaften() throws Exception {
        Testdaten d = daten("TcEig");
        JsonNode a = bereich(d, 0), b = bereich(d, 1);
        // The single questions of A have anz 0; the group of B draws 1, and its questions have
        // positions 0 and 1.
        assertEquals(List.of(0, 0), ids(a.get("gruppierungen"), "anz"));
        assertEquals(List.of(d.q[0], d.q[1]), fragen(a, "idQuestion"));
        assertEquals(1, b.get("gruppierungen").size());
        assertEquals(1, b.at("/gruppierungen/0/anz").asInt());
        assertEquals(List.of(0, 1), fragen(b, "posInGruppe"));
        // The year 20/21 appears as 20-21 in the path, followed by class, subject and test name.
        assertEquals("20-21/1A/M/TcEig", jdbc.queryForObject("select PATH from activity where id=?", String.class, d.act));

        JsonNode e = dto("load_eigenschaften", d.test);
        assertEquals(d.act, e.get("idAcitiviy").asInt());
        assertEquals("TcEig", e.get("mode").asText());
        // Loading by activity gives the same properties as loading by test; an unknown test gives
        // the message testNotAvailable.
        assertEquals(e, dto("load_eigenschaften_by_act", d.act));
        assertEquals("testNotAvailable", postJson(T + "load_eigenschaften", -1).get("msg").asText());

        ((ObjectNode) e).put("name", "TcEig2").put("dauer", 50);
        // Saving with a new name and duration 50 updates the path's last part and the test;
        // afterwards three testGruppe rows belong to the test.
        JsonNode act = dto("save_eigenschaften", Map.of("mode", "TEST", "testInhalt", Map.of("testEigenschaften", e)));
        assertEquals(d.act, act.get("id").asInt());
        assertEquals(50, act.at("/test/dauer").asInt());
        assertEquals("20-21/1A/M/TcEig2", act.get("path").asText());
        assertEquals(3, count("testGruppe where IDTEST=?", d.test));

        // Weight and stop are sent through separate jobs, the weight as the string 2.5.
        post(T + "change_gewicht", Map.of("idTest", "" + d.test, "gewicht", "2.5"));
        post(T + "stop", Map.of("idTest", d.test, "date", "2031-02-01T00:00:00.000+00:00", "stop", true));
        e = dto("load_eigenschaften", d.test);
        assertEquals(2.5, e.get("gewichtung").asDouble());
        assertTrue(e.get("stop").asBoolean());
        assertEquals("2031-02-01T00:00:00.000+00:00", e.get("testStop").asText());

        // For parent folder 0, the init info lists the tests of the teacher class and the test
        // types, and no tests in a grouping.
        JsonNode info = dto("load_init_test_info", Map.of("idTest", "" + d.test, "idParentFolder", "0", "idLk", "" + d.lk));
        assertEquals(List.of(d.test), ids(info.get("testsInLk"), "id"));
        assertEquals("TcEig", info.at("/testTypes/0/val2").asText());
        assertEquals(0, info.get("testsInGruppierung").size());
    }

    @Test
    void fragenUndFragengruppen() throws Exception {
        Testdaten d = daten("TcFragen");
        int q5 = insert("question", Map.of("NAME", "Q5", "PUNKTE", 5));
        // Adding Q5 to area A appends a single grouping whose test question takes the question's 5
        // points.
        post(T + "save_testfrage", Map.of("idGruppe", d.a, "idQuestions", List.of(q5)));
        JsonNode a = bereich(d, 0);
        assertEquals(List.of(d.q[0], d.q[1], q5), fragen(a, "idQuestion"));
        assertEquals(5.0, a.at("/gruppierungen/2/testFragen/0/points").asDouble());
        int tf5 = a.at("/gruppierungen/2/testFragen/0/id").asInt();

        // Points become 4.5, and passing the ids in the order Q5, Q1, Q2 stores that order.
        post(T + "change_points_tf", Map.of("idTestfrage", "" + tf5, "points", "4.5"));
        post(T + "save_fragen_order", List.of(Map.of("id", tf5), Map.of("id", d.tf[0]), Map.of("id", d.tf[1])));
        a = bereich(d, 0);
        assertEquals(List.of(tf5, d.tf[0], d.tf[1]), fragen(a, "id"));
        assertEquals(4.5, a.at("/gruppierungen/0/testFragen/0/points").asDouble());

        // grouping_fragen puts Q1 and Q2 into a new question group and returns its id; A then
        // shows Q5 with grouping id 0 and the group, whose anz becomes 2 and whose questions get
        // 1.5 points.
        int fg = dto("grouping_fragen", Map.of("idsTestfragen", List.of(d.tf[0], d.tf[1]), "anzahl", 1, "nr", 2)).asInt();
        post(T + "change_grouping", Map.of("idGruppierung", "" + fg, "anzahl", "2"));
        post(T + "change_points_tf_in_group", Map.of("idGruppierung", "" + fg, "points", "1.5"));
        a = bereich(d, 0);
        assertEquals(List.of(0, fg), ids(a.get("gruppierungen"), "idGruppierung"));
        assertEquals(2, a.at("/gruppierungen/1/anz").asInt());
        assertEquals(1.5, a.at("/gruppierungen/1/testFragen/1/points").asDouble());

        // Isolating one question and removing the other from its group leaves three single
        // groupings.
        post(T + "isoloate_fragen", List.of(Map.of("id", d.tf[0])));
        post(T + "del_testfrage_from_group", Map.of("idTestfrage", "" + d.tf[1]));
        assertEquals(List.of(0, 0, 0), ids(bereich(d, 0).get("gruppierungen"), "idGruppierung"));
        fg = dto("grouping_fragen", Map.of("idsTestfragen", List.of(d.tf[0], d.tf[1]), "anzahl", 1, "nr", 3)).asInt();
        // del_grouping deletes the question group row, and its two questions stay as single ones.
        post(T + "del_grouping", fg);
        assertEquals(0, count("fragengruppe where id=?", fg));
        assertEquals(List.of(0, 0, 0), ids(bereich(d, 0).get("gruppierungen"), "idGruppierung"));

        // mit der Testfrage gehen die Fragen der Versuche und deren Antworten; die Reihenfolge des Versuchs verliert sie
        int v = dto("save_versuch", versuch(d, d.s1, false)).get("id").asInt();
        int td = jdbc.queryForObject("select id from testDetails where IDTESTVERSUCH=? and QUESTION=?", Integer.class, v, d.tf[0]);
        int ta = insert("testAntwort", Map.of("EINGABE", "x", "IDTESTDETAIL", td));
        insert("testAnswerSubQuestion", Map.of("ANSWER", "x", "IDTESTANTWORT", ta));
        post(T + "del_testfrage", d.tf[0]);
        // Deleting the test question removes it together with its detail and answer.
        assertEquals(0, count("testFrage where id=?", d.tf[0]) + count("testDetails where id=?", td) + count("testAntwort where id=?", ta));
        assertEquals(List.of(0, 1), jdbc.queryForList("select testFragen_ORDER from testFrage where IDTESTGRUPPE=? order by 1", Integer.class, d.a));
        // The remaining order columns are renumbered from 0: two test questions stay in A, and the
        // attempt's four details drop to three, 0, 1 and 2.
        assertEquals(List.of(0, 1, 2), jdbc.queryForList("select testDetails_ORDER from testDetails where IDTESTVERSUCH=? order by 1", Integer.class, v));
        JsonNode full = dto("load_versuch_full", Map.of("idVersuch", v)).at("/bereiche/0/testDetails");
        assertEquals(List.of(tf5, d.tf[1]), ids(full, "idTestFrage"));
        // The student numbers bpNrSchueler of the two remaining A questions are 1 and 2.
        assertEquals(List.of(1, 2), ids(full, "bpNrSchueler"));
    }

    @Test
    void versuchZiehenAnpassenReihenfolge() throws Exception {
        Testdaten d = daten("TcZiehen");
        // Both students are offered before any attempt exists.
        assertEquals(Set.of(d.s1, d.s2), Set.copyOf(ids(dto("students_for_versuch", List.of(d.test)), "idUser")));
        // Bereich A in umgekehrter Reihenfolge: der Versuch zieht Q1, Q2, zeigt aber Q2, Q1
        post(T + "save_fragen_order", List.of(Map.of("id", d.tf[1]), Map.of("id", d.tf[0])));
        JsonNode v1 = dto("save_versuch", versuch(d, d.s1, false));
        // reihenfolge holds one bracket per area joined by ;, here [1, 0] for the reversed A and
        // [0] for the single question drawn in B.
        assertEquals("[1, 0];[0]", v1.get("reihenfolge").asText());
        // Three questions: two from A and one drawn from the group in B.
        assertEquals(3, dto("load_q_anz_vers", v1.get("id")).asInt());
        JsonNode full = dto("load_versuch_full", Map.of("idVersuch", v1.get("id")));
        assertEquals(List.of(d.tf[1], d.tf[0]), ids(full.at("/bereiche/0/testDetails"), "idTestFrage"));
        assertEquals(List.of(1, 2), ids(full.at("/bereiche/0/testDetails"), "bpNrSchueler"));
        assertTrue(Set.of(d.tf[2], d.tf[3]).containsAll(ids(full.at("/bereiche/1/testDetails"), "idTestFrage")));
        assertEquals(1, full.at("/bereiche/1/testDetails").size());

        int v2 = dto("save_versuch", versuch(d, d.s2, true)).get("id").asInt();
        // The anonymous partner attempt has no user but the same three details.
        Integer an = jdbc.queryForObject("select IDANONYM from testVersuch where id=?", Integer.class, v2);
        assertNull(jdbc.queryForObject("select IDUSER from testVersuch where id=?", Integer.class, an));
        assertEquals(3, count("testDetails where IDTESTVERSUCH=?", an));
        // Once both students have an attempt, no student is offered any more; both attempts count
        // as open.
        assertEquals(0, dto("students_for_versuch", List.of(d.test)).size());
        assertEquals(d.s2, dto("load_versuch", v2).get("idUser").asInt());
        assertEquals(Set.of(v1.get("id").asInt(), v2), Set.copyOf(ids(dto("load_versuche", d.test), "id")));
        assertEquals(2, dto("load_open_versuche", d.test).size());
        assertEquals(List.of(v2), ids(dto("load_versuche_user", Map.of("idUser", "" + d.s2, "idTest", "" + d.test)), "id"));

        // Anzahl 0: alle Fragen der Fragengruppe; zu wenige Fragen: Fehler und kein Versuch
        post(T + "change_grouping", Map.of("idGruppierung", "" + d.fg, "anzahl", "0"));
        JsonNode v3 = dto("save_versuch", versuch(d, d.s1, false));
        // anzahl 0 gives all four questions: two from A and both from B.
        assertEquals(4, count("testDetails where IDTESTVERSUCH=?", v3.get("id").asInt()));
        assertEquals(4, dto("load_q_anz_vers", v3.get("id")).asInt());
        post(T + "change_grouping", Map.of("idGruppierung", "" + d.fg, "anzahl", "3"));
        // anzahl 3 is more than the group's two questions, so saving fails and the first student
        // still has only two attempts.
        assertEquals("Fragenzahlen passen nicht zusammen", postJson(T + "save_versuch", versuch(d, d.s1, false)).get("msg").asText());
        assertEquals(2, count("testVersuch where IDUSER=?", d.s1));

        // anpassen: Q5 kam dazu, Q1 fehlt im übergebenen Test
        post(T + "change_grouping", Map.of("idGruppierung", "" + d.fg, "anzahl", "1"));
        // Q5 is added to A without points, then the second grouping of A is removed from the
        // passed test content only.
        post(T + "save_testfrage", Map.of("idGruppe", d.a, "idQuestions", List.of(insert("question", Map.of("NAME", "Q5")))));
        JsonNode t = dto("load_test_full", d.test);
        ArrayNode gruppierungen = (ArrayNode) t.at("/testGruppen/0/bereiche/0/gruppierungen");
        int tf5 = gruppierungen.get(2).at("/testFragen/0/id").asInt();
        gruppierungen.remove(1);
        JsonNode adapted = dto("adapt_versuch", Map.of("v", Map.of("id", v1.get("id")), "t", t));
        // adapt_versuch drops the missing test question and adds the new one, so A becomes the
        // former first shown question plus Q5, reihenfolge is renumbered to [0, 1], and three
        // details remain.
        assertEquals(List.of(d.tf[1], tf5), ids(adapted.at("/bereiche/0/testDetails"), "idTestFrage"));
        assertEquals("[0, 1];[0]", adapted.get("reihenfolge").asText());
        assertEquals(3, count("testDetails where IDTESTVERSUCH=?", v1.get("id").asInt()));
        // der anonyme Versuch (ohne Schüler) erhält nur die neue Frage
        dto("adapt_versuch", Map.of("v", Map.of("id", an)));
        // No test content is passed here; the detail count grows from 3 to 4.
        assertEquals(4, count("testDetails where IDTESTVERSUCH=?", an));
    }

    @Test
    void versuchSpeichernBewertenLoeschen() throws Exception {
        Testdaten d = daten("TcVersuch");
        int v = dto("save_versuch", versuch(d, d.s1, false)).get("id").asInt();
        int v2 = dto("save_versuch", versuch(d, d.s2, true)).get("id").asInt();
        int an = jdbc.queryForObject("select IDANONYM from testVersuch where id=?", Integer.class, v2);

        // Properties, start position, protocol and clearing of focus loss go through separate jobs
        // and are read back from one row; INDEXSTARTQUESTION compares as the string 2.
        post(T + "save_versuch_properties", Map.of("id", v, "finished", true, "punkteIst", 2, "punkteSoll", 6, "focusLost", true));
        post(T + "set_start_pos", Map.of("idVersuch", "" + v, "pos", "2"));
        post(T + "change_protokoll", Map.of("idVersuch", "" + v, "protokoll", "10:01 verlassen"));
        post(T + "clear_focus_lost", v);
        Map<String, Object> row = jdbc.queryForMap("select * from testVersuch where id=?", v);
        assertEquals(List.of(true, true, true, "2", "10:01 verlassen", 2.0),
                List.of(row.get("FINISHED"), row.get("FOCUSLOST"), row.get("FOCUSLOSTCLEARED"), row.get("INDEXSTARTQUESTION"),
                        row.get("FOCUSLOSTPROTOKOLL"), row.get("PUNKTEIST")));

        // The attempt's lowest detail id gets a JSON answer through score_versuch, which also sets
        // the actual points to 4.
        int td = jdbc.queryForObject("select min(id) from testDetails where IDTESTVERSUCH=?", Integer.class, v);
        post(T + "score_versuch", Map.of("idVersuch", v, "punkteSoll", 6, "punkteIst", 4,
                "answers", List.of(Map.of("id", td, "jsonAnswer", "{\"a\":1}"))));
        JsonNode answers = dto("load_answers_versuch", v);
        assertEquals(3, answers.size());
        assertEquals("{\"a\":1}", answers.findValues("jsonAnswer").stream().filter(j -> !j.isNull()).findFirst().orElseThrow().asText());
        assertEquals(4.0, jdbc.queryForObject("select PUNKTEIST from testVersuch where id=?", Double.class, v));
        // Overwrites ist and soll with 5 and 8; queryForMap keeps column order, so the values come
        // as ist then soll.
        post(T + "store_proz_test_versuch", Map.of("id", "" + v, "soll", "8", "ist", "5"));
        assertEquals(List.of(5.0, 8.0), List.copyOf(jdbc.queryForMap("select PUNKTEIST, PUNKTESOLL from testVersuch where id=?", v).values()));
        post(T + "store_files_for_detail", Map.of("id", "" + td, "files", "a.png"));
        assertEquals("a.png", jdbc.queryForObject("select FILESFORDETAIL from testDetails where id=?", String.class, td));

        // der anonyme Versuch wird vom Original gelöst; ein Versuch geht mit Fragen und Antworten
        insert("testAnswerSubQuestion", Map.of("ANSWER", "x", "IDTESTANTWORT", insert("testAntwort", Map.of("EINGABE", "x", "IDTESTDETAIL", td))));
        // The detail first gets an answer with a subquestion answer, so deleting the attempt must
        // remove those too.
        post(T + "del_versuch", an);
        // Deleting the anonymous attempt removes it and its details and clears IDANONYM on the
        // original.
        assertEquals(0, count("testVersuch where id=?", an) + count("testDetails where IDTESTVERSUCH=?", an));
        assertNull(jdbc.queryForObject("select IDANONYM from testVersuch where id=?", Integer.class, v2));
        post(T + "del_versuch", v);
        assertEquals(0, count("testVersuch where id=?", v) + count("testDetails where id=?", td) + count("testAntwort where IDTESTDETAIL=?", td));
    }

    @Test
    void dashboardUndNeueTests() throws Exception {
        Testdaten d = daten("TcDash");
        Map<String, String> s1 = Map.of("idUser", "" + d.s1, "idSj", "" + d.sj);
        // Before any attempt, the test appears for the student only under notStarted.
        JsonNode dash = dto("dashboard", s1);
        assertEquals(0, dash.get("open").size());
        assertEquals(List.of(d.test), ids(dash.get("notStarted"), "idTest"));
        // ein begonnener Test ohne Stopp-Angabe (stop NULL)
        int v = dto("save_versuch", versuch(d, d.s1, false)).get("id").asInt();
        // ist 1 of soll 4 shows up as proz 0.25 on the dashboard.
        post(T + "store_proz_test_versuch", Map.of("id", "" + v, "soll", "4", "ist", "1"));
        dash = dto("dashboard", s1);
        assertEquals(List.of(d.test), ids(dash.get("open"), "idTest"));
        assertEquals(0.25, dash.at("/open/0/proz").asDouble());
        assertEquals(0, dash.get("notStarted").size());
        // The second student has no attempt, so for them the test is still not started.
        assertEquals(List.of(d.test), ids(dto("dashboard", Map.of("idUser", "" + d.s2, "idSj", "" + d.sj)).get("notStarted"), "idTest"));
        // in einem Ordner ohne Sichtbarkeit (NULL) erscheint der begonnene Test nicht
        jdbc.update("update activity set idParentActivity=? where id=?", insert("activity", Map.of("NAME", "Ordner", "IDLK", d.lk)), d.act);
        // A folder activity is created and the test activity moved into it.
        assertEquals(0, dto("dashboard", s1).get("open").size());

        // new_tests lists the test for a datum just before its test date and leaves it out for one
        // just after.
        String url = "/data/open/extern/new_tests";
        assertTrue(ids(postJson(url, Map.of("datum", "2030-12-31T00:00:00.000+00:00")).get("dto"), "idTest").contains(d.test));
        assertFalse(ids(postJson(url, Map.of("datum", "2031-01-02T00:00:00.000+00:00")).get("dto"), "idTest").contains(d.test));
    }
}
