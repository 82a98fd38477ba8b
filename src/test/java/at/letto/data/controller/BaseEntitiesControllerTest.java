/*
 * Integration tests for the base-entity job endpoints, each named by appending a job to B. Every
 * test seeds its own rows through JDBC with daten, under a distinct name prefix, then calls the
 * endpoints via post and checks both the "dto" field of the reply and the table contents directly.
 * Activity order is checked through the per-folder and per-class order columns, and activity_clone
 * is exercised both as copy and as move.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import at.letto.data.BaseTest;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

class BaseEntitiesControllerTest extends BaseTest {

    static final String B = "/data/auth/user/base/";

    @Autowired
    JdbcTemplate jdbc;

    /** Schuljahr mit Klasse, Lehrer, Lernklasse, Schüler; ein zweiter Lehrer mit eigener Lernklasse */
    int sj, k, lehrer, lk, schueler, lk2;

    /**
     * Lets the database generate the ID column and returns it; map keys must match the schema's
     * column names.
     */
    private int insert(String table, Map<String, ?> row) {
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("ID").executeAndReturnKey(row).intValue();
    }

    private JsonNode dto(String job, Object body) throws Exception {
        // JsonNode.get gives null when the reply has no "dto" field, so chained calls on an error
        // reply would throw.
        return postJson(B + job, body).get("dto");
    }

    /**
     * Overwrites the fixture ids: class name+"K", teacher name+"L" owning lk, student name+"S" in
     * the class, and a third teacher name+"F" who is registered as external teacher of lk and owns
     * lk2 in the same class.
     */
    private void daten(String name) {
        sj = insert("schuljahr", Map.of("NAME", name));
        k = insert("klasse", Map.of("NAME", name + "K", "IDSCHULJAHR", sj));
        int g = insert("gegenstand", Map.of("KUERZEL", "G"));
        lehrer = insert("user", Map.of("NAME", name + "L", "PASSWORT", "pw", "ISTEACHER", 1, "USESCHOOLLICENCE", 1));
        schueler = insert("user", Map.of("NAME", name + "S", "PASSWORT", "pw", "ISSTUDENT", 1, "USESCHOOLLICENCE", 1));
        lk = insert("lehrerKlasse", Map.of("idKlasse", k, "idUser", lehrer, "idGegenstand", g, "BEZEICHNUNG", name));
        insert("schuelerKlasse", Map.of("idKlasse", k, "idUser", schueler));
        int fremd = insert("user", Map.of("NAME", name + "F", "PASSWORT", "pw", "ISTEACHER", 1, "USESCHOOLLICENCE", 1));
        insert("katalog_fremdlehrer", Map.of("LKID", lk, "USERID", fremd));
        lk2 = insert("lehrerKlasse", Map.of("idKlasse", k, "idUser", fremd, "idGegenstand", g));
        // Types are created only when missing, so repeated runs never add duplicates; typ() would
        // fail on more than one matching row.
        for (String type : List.of("HtmlQuestion", "InetLink", "Test", "Ordner"))
            if (jdbc.queryForObject("select count(*) from activitytype where DESCRIPTION=?", Integer.class, type) == 0)
                insert("activitytype", Map.of("DESCRIPTION", type));
    }

    private int typ(String description) {
        return jdbc.queryForObject("select ID from activitytype where DESCRIPTION=?", Integer.class, description);
    }

    /** Namen der Activities eines Ordners oder (folder 0) direkt in der Lernklasse, nach ihrer Position */
    private List<String> names(int folder, int idLk) {
        // Folder and class level keep separate order columns; a folder value of zero or below
        // selects the class-level list.
        return folder > 0
                ? jdbc.queryForList("select NAME from activity where IDPARENTACTIVITY=? order by folder_ORDER", String.class, folder)
                : jdbc.queryForList("select NAME from activity where IDLEHRERKLASSE=? order by activities_ORDER", String.class, idLk);
    }

    private int insertActivity(Map<String, Object> act) throws Exception {
        return dto("insert_activity", act).asInt();
    }

    private JsonNode clone(int id, int idLk, int folder, int pos, boolean copy) throws Exception {
        // Every value is sent as a string, and visible is always true.
        return dto("activity_clone", Map.of("idActivity", "" + id, "idLk", "" + idLk, "idFolder", "" + folder,
                "pos", "" + pos, "copy", "" + copy, "visible", "true"));
    }

    @Test
    void loaders() throws Exception {
        daten("BeLoad");
        assertEquals("BeLoad", dto("loadschuljahr_by_id", sj).get("name").asText());
        assertEquals(List.of(sj), List.of(dto("loadschuljahre_schueler", schueler).get(0).get("id").asInt()));
        assertEquals(k, dto("load_klassen_schuljahr", sj).get(0).get("id").asInt());
        assertEquals(schueler, dto("load_user_by_name", "BeLoadS").get("id").asInt());
        assertEquals("BeLoadL", dto("load_user_by_id", lehrer).get("name").asText());
        assertEquals(schueler, dto("load_schueler_by_klasse", k).get(0).get("id").asInt());
        assertEquals("https://a.at", dto("load_inetlink", insert("inetlinks", Map.of("LINKADRESS", "https://a.at"))).get("linkAdress").asText());
        // The check takes the last entry, so it relies on the external-teacher row added by daten
        // being listed last.
        JsonNode fremd = dto("load_fremdlehrer", null);
        assertEquals(lk, fremd.get(fremd.size() - 1).get("idLk").asInt());
        assertEquals("BeLoad", fremd.get(fremd.size() - 1).get("bezeichnung").asText());
        // A zero value only checks that the list is not empty; a positive id must appear exactly
        // once among all "id" fields found at any depth.
        Map<String, Integer> all = Map.of("loadschuljahre", sj, "load_klassen", k, "load_lehrer_klassen", lk2, "load_gegenstaende", 0,
                "load_lehrer_simple", lehrer, "load_lehrer", lehrer, "load_schueler_all", 0);
        for (var e : all.entrySet()) {
            JsonNode list = dto(e.getKey(), null);
            if (e.getValue() > 0) assertEquals(1, list.findValues("id").stream().filter(n -> n.asInt() == e.getValue()).count(), e.getKey());
            else assertEquals(false, list.isEmpty(), e.getKey());
        }
        // An unknown id still yields a dto object, only without an id field.
        assertNull(dto("load_user_by_id", -1).get("id"));
    }

    @Test
    void insertChangeDelete() throws Exception {
        daten("BeIns");
        int folder = insertActivity(Map.of("name", "Ordner", "idActivityTyp", typ("Ordner"), "visible", true, "idLehrerKlasse", lk, "pos", 0));
        int mode = insert("beurteilungsartGlobal", Map.of("NAME", "BeIns"));
        // The test has no idLehrerKlasse, yet load_activity_by_id reports lk, so its class comes
        // from the parent folder; anzahlGruppen 2 is checked as two testGruppe rows.
        int act = insertActivity(Map.of("name", "Test", "idActivityTyp", typ("Test"), "idParentFolder", folder, "pos", 0,
                "test", Map.of("idMode", mode, "anzahlGruppen", 2, "punkte", 10)));
        int link = insertActivity(Map.of("name", "Link", "idActivityTyp", typ("InetLink"), "idLehrerKlasse", lk, "pos", 0, "link", Map.of("linkAdress", "https://l.at")));
        // The link was inserted at position 0 after the folder, so it now comes first.
        assertEquals(List.of("Link", "Ordner"), names(0, lk));
        JsonNode a = dto("load_activity_by_id", act);
        assertEquals(folder, a.get("idParentFolder").asInt());
        assertEquals(lk, a.get("idLk").asInt());
        int test = a.get("idTest").asInt();
        assertEquals(2, jdbc.queryForObject("select count(*) from testGruppe where IDTEST=?", Integer.class, test));
        assertEquals(List.of("https://l.at"), jdbc.queryForList("select LINKADRESS from inetlinks i join activity a on a.IDLINK=i.ID where a.ID=?", String.class, link));
        assertEquals(act, dto("load_activities", null).findValues("id").stream().filter(n -> n.asInt() == act).findFirst().get().asInt());

        post(B + "change_activity_visible", Map.of("idActivity", "" + act, "visible", "false"));
        post(B + "change_activity_name", Map.of("idActivity", "" + act, "name", "Test2"));
        a = dto("load_activity_by_id", act);
        assertEquals("Test2", a.get("name").asText());
        assertEquals(false, a.get("visible").asBoolean());
        JsonNode t = dto("load_test_by_id", test);
        assertEquals(10, t.get("punkte").asInt());
        int mode2 = insert("beurteilungsartGlobal", Map.of("NAME", "BeIns2"));
        // A mutable copy, because the id is replaced with -1 further down.
        Map<String, Object> te = new HashMap<>(Map.of("id", test, "idActivity", act, "idMode", mode2, "punkte", 20));
        // An empty dto means success; points become 20 and the test's mode switches to mode2,
        // while the original mode row stays.
        assertEquals("", dto("change_test", Map.of("id", act, "name", "Test3", "visible", true, "test", te)).asText());
        assertEquals(20, dto("load_test_by_id", test).get("punkte").asInt());
        assertEquals(mode2, jdbc.queryForObject("select MODE_ID from tests where ID=?", Integer.class, test));
        assertEquals(mode, jdbc.queryForObject("select ID from beurteilungsartGlobal where NAME='BeIns'", Integer.class));
        int copy = clone(act, lk, 0, 0, true).get("idTest").asInt();
        assertEquals(20, dto("load_test_by_id", copy).get("punkte").asInt());
        assertEquals("Test3", dto("load_activity_by_id", act).get("name").asText());
        te.put("id", -1);
        // This error comes back in dto, whereas the failed insert below reports it in "msg".
        assertEquals("testNotAvailable", dto("change_test", Map.of("id", act, "test", te)).asText());
        assertEquals("err_noParentFolderExisting", postJson(B + "insert_activity", Map.of("name", "X", "idActivityTyp", typ("Ordner"), "idParentFolder", -1, "pos", 0)).get("msg").asText());

        // Deleting the folder also removes the nested activity and its test row.
        dto("delete_activity", folder);
        assertEquals(0, jdbc.queryForObject("select count(*) from activity where ID in (?,?)", Integer.class, folder, act));
        assertEquals(0, jdbc.queryForObject("select count(*) from tests where ID=?", Integer.class, test));
    }

    @Test
    void htmlActivitiesAndClone() throws Exception {
        daten("BeClone");
        int q1 = insert("question", Map.of("NAME", "Q1")), q2 = insert("question", Map.of("NAME", "Q2"));
        int folder = insertActivity(Map.of("name", "Ordner", "idActivityTyp", typ("Ordner"), "visible", true, "idLehrerKlasse", lk, "pos", 0));
        // Creates one activity per question in the folder, named after the questions in the given
        // order.
        JsonNode ins = dto("insert_html_activity", Map.of("idQestions", List.of(q1, q2), "idLk", lk, "idParent", folder, "idUser", lehrer));
        assertEquals(2, ins.size());
        int a1 = ins.get(0).get("id").asInt(), a2 = ins.get(1).get("id").asInt();
        assertEquals(q2, ins.get(1).get("idQuestion").asInt());
        assertEquals(List.of("Q1", "Q2"), names(folder, lk));
        // With parent 0 the activity lands directly in lk, after the folder.
        int direct = dto("insert_html_activity", Map.of("idQestions", List.of(q1), "idLk", lk, "idParent", 0, "idUser", 0)).get(0).get("id").asInt();
        assertEquals(List.of("Ordner", "Q1"), names(0, lk));

        // Copy within the same folder at position 0: [Q1, Q2] becomes [Q2_Kopie, Q1, Q2].
        clone(a2, lk, folder, 0, true);
        assertEquals(List.of("Q2_Kopie", "Q1", "Q2"), names(folder, lk));
        clone(direct, lk, 0, 0, true);
        assertEquals(List.of("Q1_Kopie", "Ordner", "Q1"), names(0, lk));
        // A copy into another teacher class keeps the plain name without the suffix.
        assertEquals("Q1", clone(a1, lk2, 0, 0, true).get("name").asText());
        assertEquals(List.of("Q1"), names(0, lk2));

        // copy false moves instead: Q2 goes from last place to position 0, giving [Q2, Q2_Kopie,
        // Q1].
        clone(a2, lk, folder, 0, false);
        assertEquals(List.of("Q2", "Q2_Kopie", "Q1"), names(folder, lk));
        // Moves the class-level Q1 into the folder at position 1, leaving only the folder at class
        // level.
        clone(direct, lk, folder, 1, false);
        assertEquals(List.of("Q2", "Q1", "Q2_Kopie", "Q1"), names(folder, lk));
        // Moving into lk2 changes the activity's teacher class; lk2 then holds the earlier copy
        // and the moved activity.
        JsonNode moved = clone(a1, lk2, 0, 0, false);
        assertEquals(lk2, moved.get("idLehrerKlasse").asInt());
        assertEquals(List.of("Q1", "Q1"), names(0, lk2));
        assertEquals("err.clone.no.activity", postJson(B + "activity_clone", Map.of("idActivity", "-1", "idLk", "" + lk,
                "idFolder", "0", "pos", "0", "copy", "false")).get("msg").asText());
    }
}
