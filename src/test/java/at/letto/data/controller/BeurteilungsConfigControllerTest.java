/*
 * Checks the grading-scheme endpoints under URL. Each test saves entities directly through the
 * repositories, posts to an endpoint and checks the JSON that comes back. The helpers teacher,
 * kind and schema add a random suffix to names, which keeps lookups by name apart from rows made
 * by other tests. globalSchema reuses a global scheme if the repository already finds one, so
 * tests compare against its id and do not assume a fresh row. The save test loads a scheme, edits
 * the returned JSON tree in place, posts it back, and reloads it to check the stored order and
 * values.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.entity.BeurtGruppeEntity;
import at.letto.data.entity.BeurtGruppenDefEntity;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.BeurteilungsartGlobalEntity;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.entity.BewertungenEntity;
import at.letto.data.entity.GegenstandEntity;
import at.letto.data.entity.KlasseEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.UserEntity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class BeurteilungsConfigControllerTest extends BaseTest {

    /**
     * Base path; each test appends the endpoint name to it.
     */
    private static final String URL = "/data/auth/user/beurtconf/";

    /** eindeutiger Name, damit die Tests unabhängig von den Zeilen anderer Tests sind */
    private final String suffix = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Saves a teacher with an empty password. Because of the suffix, the name lea refers to a
     * different user in each test.
     */
    private UserEntity teacher(String name) {
        UserEntity user = new UserEntity();
        user.setName(name + suffix);
        user.setPasswort("");
        user.setTeacher(true);
        return repos.userEntityRepository.save(user);
    }

    /**
     * Abk takes the first two characters of the plain name, so the name needs at least two
     * characters or substring throws. For example, Schularbeit gives Sc. Only the name gets the
     * suffix, so abbreviations repeat across tests.
     */
    private BeurteilungsartGlobalEntity kind(String name, boolean online) {
        BeurteilungsartGlobalEntity g = new BeurteilungsartGlobalEntity();
        g.setName(name + suffix);
        g.setAbk(name.substring(0, 2));
        g.setOnline(online);
        g.setErlaubteVersuche(2);
        return repos.beurteilungsartGlobalEntityRepository.save(g);
    }

    /** Schema mit einer Gruppe und einer Beurteilungsart mit zwei Notenstufen */
    private BeurteilungsconfigEntity schema(UserEntity owner, String gegenstaende, String bezeichnung) {
        // Only the group definition is saved on its own. The group, the Beurteilungsart and its
        // grade steps are just added to the scheme's collections, and the tests later read them
        // back through the scheme.
        BeurteilungsconfigEntity c = new BeurteilungsconfigEntity();
        c.setName("schema" + suffix);
        c.setUser(owner);
        c.setDefaultSchema(true);
        c.setGegenstaende(gegenstaende);
        BeurtGruppenDefEntity def = new BeurtGruppenDefEntity();
        def.setGruppe("Gruppe");
        def = repos.beurtGruppenDefEntityRepository.save(def);
        BeurtGruppeEntity g = new BeurtGruppeEntity();
        g.setBeurtGruppenDef(def);
        g.setBeurteilungsConfig(c);
        c.getBeurtGruppen().add(g);
        BeurteilungsartEntity ba = new BeurteilungsartEntity();
        ba.setBezeichnung(bezeichnung + suffix);
        // Each call creates a new global kind named Schularbeit plus suffix, which
        // loadGlobalBeurteilungsart later finds by that name.
        ba.setBeurteilungsart(kind("Schularbeit", false));
        ba.setBeurteilungsConfig(c);
        ba.setBeurtGruppe(g);
        c.getBeurteilungsarten().add(ba);
        // Two grade steps: symbol 1 from 90 percent and symbol 5 from 0 percent. The loading tests
        // therefore expect bewertungen to have size 2.
        for (String s : new String[]{"1", "5"}) {
            BewertungenEntity b = new BewertungenEntity();
            b.setSymbol(s);
            b.setMinProzent(s.equals("1") ? 90.0 : 0.0);
            b.setBeurteilungsart(ba);
            ba.getBewertungen().add(b);
        }
        return repos.beurteilungsconfigEntityRepository.save(c);
    }

    /** das eine globale Standardschema der Datenbank, angelegt, falls es fehlt */
    private BeurteilungsconfigEntity globalSchema() {
        // If findGlobal returns a scheme, it is reused; otherwise a default scheme with no owner
        // and no subject list is built.
        return repos.beurteilungsconfigEntityRepository.findGlobal().orElseGet(() -> schema(null, null, "global"));
    }

    /**
     * Each call saves a new subject with the given short name and a new class of Jahrgang 1, both
     * tied to the teacher. loadByLehrerKlasse matches that short name against a scheme's subject
     * list.
     */
    private LehrerKlasseEntity lk(UserEntity teacher, String kuerzel) {
        GegenstandEntity g = new GegenstandEntity();
        g.setKuerzel(kuerzel);
        KlasseEntity k = new KlasseEntity();
        k.setName("1A" + suffix);
        k.setJahrgang(1);
        LehrerKlasseEntity lk = new LehrerKlasseEntity();
        lk.setGegenstand(repos.gegenstandEntityRepository.save(g));
        lk.setKlasse(repos.klasseEntityRepository.save(k));
        lk.setUser(teacher);
        return repos.lehrerKlasseEntityRepository.save(lk);
    }

    /**
     * Reads the id from the dto part of an endpoint answer.
     */
    private int id(JsonNode answer) {
        return answer.get("dto").get("id").asInt();
    }

    @Test
    void loadSchemaAndDefaults() throws Exception {
        // The global id is read before lea's scheme exists, so it can never be the id of lea's
        // scheme.
        int global = globalSchema().getId();
        UserEntity lea = teacher("lea");
        BeurteilungsconfigEntity own = schema(lea, "M" + suffix, "SA");
        JsonNode s = postJson(URL + "loadSchema", own.getId()).get("dto");
        assertEquals("schema" + suffix, s.get("name").asText());
        JsonNode ba = s.get("beurteilungsarten").get(0);
        assertEquals("SA" + suffix, ba.get("bezeichnung").asText());
        assertEquals(2, ba.get("bewertungen").size());
        assertEquals("Gruppe", s.get("beurtGruppen").get(0).get("beurtGruppenDef").get("gruppe").asText());
        // loadDefSchema takes no body and is expected to answer with the global scheme.
        assertEquals(global, id(postJson(URL + "loadDefSchema", null)));
        // lea owns a default scheme, so her default is that scheme, and its beurteilungsartHash is
        // keyed by bezeichnung. tom owns none and falls back to the global scheme.
        JsonNode def = postJson(URL + "loadUserDefault", lea.getId()).get("dto");
        assertEquals(own.getId(), def.get("id").asInt());
        assertTrue(def.get("beurteilungsartHash").has("SA" + suffix));
        assertEquals(global, id(postJson(URL + "loadUserDefault", teacher("tom").getId())));
    }

    @Test
    void loadByLehrerKlasse() throws Exception {
        int global = globalSchema().getId();
        UserEntity lea = teacher("lea");
        // The subject list holds two entries separated by a comma. A class whose subject matches
        // the first entry yields lea's scheme; tom's class with an unlisted subject yields the
        // global one.
        BeurteilungsconfigEntity own = schema(lea, "M" + suffix + ",PHY", "SA");
        assertEquals(own.getId(), id(postJson(URL + "loadByLehrerKlasse", lk(lea, "M" + suffix).getId())));
        assertEquals(global, id(postJson(URL + "loadByLehrerKlasse", lk(teacher("tom"), "D" + suffix).getId())));
    }

    @Test
    void beurteilungsartenAndOnlineTests() throws Exception {
        // The scheme has an empty subject list. findSchemaBA finds it by the bezeichnung of its
        // Beurteilungsart and answers with a null dto when nothing matches.
        BeurteilungsconfigEntity own = schema(teacher("lea"), "", "SA");
        assertEquals(own.getId(), id(postJson(URL + "findSchemaBA", "SA" + suffix)));
        assertTrue(postJson(URL + "findSchemaBA", "fehlt" + suffix).get("dto").isNull());
        JsonNode ba = postJson(URL + "loadGlobalBeurteilungsart", "Schularbeit" + suffix).get("dto");
        assertEquals("SA" + suffix, ba.get("bezeichnung").asText());
        assertEquals("Schularbeit" + suffix, ba.get("beurteilungsart").get("name").asText());
        // ohne globale Beurteilungsart kommt ein Platzhalter mit dem Namen zurück
        JsonNode none = postJson(URL + "loadGlobalBeurteilungsart", "fehlt" + suffix).get("dto");
        assertEquals(0, none.get("id").asInt());
        assertEquals("fehlt" + suffix, none.get("bezeichnung").asText());
        // For ids or names that match no row, these endpoints answer with msg set to No value
        // present instead of a dto.
        assertEquals(2, postJson(URL + "loadBeurteilungsartByBezeichner", "SA" + suffix).get("dto").get("bewertungen").size());
        assertEquals("No value present", postJson(URL + "loadBeurteilungsartByBezeichner", "fehlt" + suffix).get("msg").asText());
        assertEquals("No value present", postJson(URL + "loadSchema", -1).get("msg").asText());

        // The two kinds differ only in the online flag. The raw answer text must contain the
        // quoted online name but not the offline one.
        kind("Online", true);
        kind("Offline", false);
        String online = post(URL + "load_online_tests", null);
        assertTrue(online.contains("\"Online" + suffix + "\""));
        assertFalse(online.contains("\"Offline" + suffix + "\""));
    }

    @Test
    void saveChangedSchemaKeepsOwnerAndGroups() throws Exception {
        UserEntity lea = teacher("lea");
        BeurteilungsconfigEntity own = schema(lea, "", "SA");
        // The loaded dto is edited in place: the scheme is renamed, the second step (symbol 5) is
        // lowered to 50 percent, and a new step with id 0 is inserted at index 1. The list becomes
        // 1, 3, 5.
        ObjectNode s = (ObjectNode) postJson(URL + "loadSchema", own.getId()).get("dto");
        s.put("name", "neu" + suffix);
        ArrayNode steps = (ArrayNode) s.get("beurteilungsarten").get(0).get("bewertungen");
        ((ObjectNode) steps.get(1)).put("minProzent", 50.0);
        steps.insertObject(1).put("id", 0).put("symbol", "3").put("minProzent", 65.0);
        // save answers with an empty string as dto when it succeeds.
        assertEquals("", postJson(URL + "save", s).get("dto").asText());

        JsonNode saved = postJson(URL + "loadSchema", own.getId()).get("dto");
        assertEquals("neu" + suffix, saved.get("name").asText());
        JsonNode b = saved.get("beurteilungsarten").get(0).get("bewertungen");
        // After reloading there are three steps in the inserted order: symbol 3 at index 1 and the
        // changed step at index 2 with 50 percent.
        assertEquals(3, b.size());
        assertEquals("3", b.get(1).get("symbol").asText());
        assertEquals(50.0, b.get(2).get("minProzent").asDouble());
        // the scheme keeps its owner and its groups their link to it
        assertEquals(own.getId(), id(postJson(URL + "loadUserDefault", lea.getId())));
        // The group row is read from the repository to check that its link to the scheme still
        // holds after the save.
        int group = saved.get("beurtGruppen").get(0).get("id").asInt();
        assertEquals(own.getId(), repos.beurtGruppeEntityRepository.findById(group).orElseThrow().getBeurteilungsConfig().getId());
    }
}
