/*
 * Checks the grading endpoints under URL against a fixture rebuilt before every test. The fixture
 * holds a school year, a class with two students, two teacher links to one subject, a
 * Beurteilungsart, and two tests with one attempt. data runs build in one transaction, and build
 * stores the generated ids in int fields that the tests post as request bodies. Tests call
 * endpoints through dto, which returns only the answer's dto node, or through postJson when they
 * check the msg of a refused request. The random suffix keeps names and the license value of this
 * fixture apart from rows of other tests.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.entity.AbteilungEntity;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.ActivitytypeEntity;
import at.letto.data.entity.BeurteilungEntity;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.BeurteilungsartGlobalEntity;
import at.letto.data.entity.FragengruppeEntity;
import at.letto.data.entity.GegenstandEntity;
import at.letto.data.entity.GlobalconfigEntity;
import at.letto.data.entity.GruppierungEntity;
import at.letto.data.entity.KatalogFremdlehrerEntity;
import at.letto.data.entity.KlasseEntity;
import at.letto.data.entity.KlassenbeurteilungEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.SchuelerKlasseEntity;
import at.letto.data.entity.SchuelergruppeEntity;
import at.letto.data.entity.SchuleEntity;
import at.letto.data.entity.SchuljahrEntity;
import at.letto.data.entity.TestFrageEntity;
import at.letto.data.entity.TestGruppeEntity;
import at.letto.data.entity.TestVersuchEntity;
import at.letto.data.entity.TestsEntity;
import at.letto.data.entity.UserEntity;

import com.fasterxml.jackson.databind.JsonNode;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

class BeurteilungsControllerTest extends BaseTest {

    private static final String URL = "/data/auth/user/beurt/";

    private final String suffix = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Ids set by build: art is the Beurteilungsart, sj the school year, klasse the class, and s1
     * and s2 the students. lea is the first teacher's user id, lk and lk2 are the links of lea and
     * tom, t1 and t2 the tests, a1 and a2 their activities, and versuch the attempt on t1.
     */
    private int art, sj, klasse, s1, s2, lea, lk, lk2, t1, t2, a1, a2, versuch;

    @Autowired
    private PlatformTransactionManager tm;

    /** Schuljahr, Klasse mit zwei Schülern, zwei Lehrerklassen eines Fachs, Beurteilungsart, zwei Tests mit einem Versuch */
    @BeforeEach
    void data() {
        // TransactionTemplate commits when build returns and rolls back if it throws, so a failing
        // fixture leaves no partial rows behind.
        new TransactionTemplate(tm).executeWithoutResult(status -> build());
    }

    private void build() {
        // The global kind is named Test plus suffix; testsInGrading expects this name as the
        // tests' beurteilungsart.
        BeurteilungsartGlobalEntity kind = new BeurteilungsartGlobalEntity();
        kind.setName("Test" + suffix);
        BeurteilungsartEntity ba = new BeurteilungsartEntity();
        ba.setBezeichnung("SA" + suffix);
        ba.setBeurteilungsart(repos.beurteilungsartGlobalEntityRepository.save(kind));
        art = repos.beurteilungsartEntityRepository.save(ba).getId();
        SchuleEntity schule = new SchuleEntity();
        schule.setName("HTL" + suffix);
        schule = repos.schuleEntityRepository.save(schule);
        // The config row for the school carries the key lizenz with the value L plus suffix, which
        // load_klassen_info is expected to return for the class.
        repos.globalconfigEntityRepository.save(new GlobalconfigEntity(null, schule, "", "lizenz", "L" + suffix, null, false, false, false));
        AbteilungEntity abt = new AbteilungEntity();
        abt.setName("EL");
        abt.setKurzBezeichnung("EL");
        abt.setSchule(schule);
        SchuljahrEntity jahr = new SchuljahrEntity();
        jahr.setName("SJ" + suffix);
        KlasseEntity k = new KlasseEntity();
        k.setName("3A" + suffix);
        k.setSchuljahr(repos.schuljahrEntityRepository.save(jahr));
        k.setAbteilung(repos.abteilungEntityRepository.save(abt));
        k = repos.klasseEntityRepository.save(k);
        GegenstandEntity fach = new GegenstandEntity();
        fach.setName("Mathe");
        fach = repos.gegenstandEntityRepository.save(fach);
        // Only the first student gets a group row, named A, for the subject. load_student_groups
        // reads it and the changes test rewrites it.
        UserEntity student1 = user("s1"), student2 = user("s2");
        SchuelerKlasseEntity sk1 = schueler(k, student1);
        schueler(k, student2);
        SchuelergruppeEntity gruppe = new SchuelergruppeEntity();
        gruppe.setGegenstand(fach);
        gruppe.setSchuelerKlasse(sk1);
        gruppe.setGruppenName("A");
        repos.schuelergruppeEntityRepository.save(gruppe);
        // Both links point to the same class and subject. Tests query the global endpoints with
        // tom's lk2 and expect the rows saved under lea's lk. The fremd user is attached to lk.
        LehrerKlasseEntity l = lk(k, fach, user("lea")), l2 = lk(k, fach, user("tom"));
        repos.katalogFremdlehrerEntityRepository.save(new KatalogFremdlehrerEntity(null, user("fremd"), l, true));
        ActivitytypeEntity folder = new ActivitytypeEntity();
        folder.setDescription("Folder");
        // Folder activity on lk with path /F plus suffix, which load_activity_path returns.
        activity(l, "/F" + suffix, repos.activitytypeEntityRepository.save(folder), null);
        GruppierungEntity gr = repos.gruppierungEntityRepository.save(new GruppierungEntity());
        // Both tests share one Gruppierung. t1 is dated before the semester boundary posted in
        // testsInGrading and t2 after it, so the ws queries find t1 and the ss queries find t2.
        TestsEntity test1 = test(kind, gr, "2025-11-10"), test2 = test(kind, gr, "2026-03-10");
        TestGruppeEntity tg = new TestGruppeEntity();
        tg.setTest(test1);
        FragengruppeEntity fg = new FragengruppeEntity();
        fg.setAnzahl(1);
        // Three questions worth 4, 2 and 6 points, where the last two share a question group with
        // Anzahl 1. They are wrapped in an ArrayList because List.of returns an unmodifiable list.
        tg.setTestFragen(new ArrayList<>(List.of(frage(tg, 4, null), frage(tg, 2, fg), frage(tg, 6, fg))));
        repos.testGruppeEntityRepository.save(tg);
        TestVersuchEntity v = new TestVersuchEntity();
        v.setTest(test1);
        v.setUser(student1);
        v.setUsedForKatalog(true);
        // The attempt belongs to student1 on test1 and is worth 7 points, which
        // load_versuche_by_testids returns.
        v.setPunkteIst(7.0);
        versuch = repos.testVersuchEntityRepository.save(v).getId();
        // Ids are read after the saves, when every entity has its generated id.
        sj = jahr.getId(); klasse = k.getId(); s1 = student1.getId(); s2 = student2.getId();
        lea = l.getUser().getId(); lk = l.getId(); lk2 = l2.getId();
        t1 = test1.getId(); t2 = test2.getId();
        // The test activities on lk get the plain paths /F/T1 and /F/T2 and no activity type.
        a1 = activity(l, "/F/T1", null, test1).getId();
        a2 = activity(l, "/F/T2", null, test2).getId();
    }

    /**
     * Nachname is N plus the plain name, for example Nlea, so tests can match users without the
     * suffix.
     */
    private UserEntity user(String name) {
        UserEntity x = new UserEntity();
        x.setName(name + suffix);
        x.setNachname("N" + name);
        x.setPasswort("");
        return repos.userEntityRepository.save(x);
    }

    private SchuelerKlasseEntity schueler(KlasseEntity k, UserEntity user) {
        SchuelerKlasseEntity sk = new SchuelerKlasseEntity();
        sk.setKlasse(k);
        sk.setUser(user);
        return repos.schuelerKlasseEntityRepository.save(sk);
    }

    /**
     * Every link gets config cfg, which load_lk_conf returns.
     */
    private LehrerKlasseEntity lk(KlasseEntity k, GegenstandEntity fach, UserEntity teacher) {
        LehrerKlasseEntity x = new LehrerKlasseEntity();
        x.setKlasse(k);
        x.setGegenstand(fach);
        x.setUser(teacher);
        x.setConfig("cfg");
        return repos.lehrerKlasseEntityRepository.save(x);
    }

    /**
     * idLk and the LehrerKlasse relation are both set to the same link.
     */
    private ActivityEntity activity(LehrerKlasseEntity l, String path, ActivitytypeEntity type, TestsEntity test) {
        ActivityEntity a = new ActivityEntity();
        a.setIdLk(l.getId());
        a.setLehrerKlasse(l);
        a.setPath(path);
        a.setActivityType(type);
        a.setTest(test);
        return repos.activityEntityRepository.save(a);
    }

    private TestsEntity test(BeurteilungsartGlobalEntity mode, GruppierungEntity gr, String datum) {
        TestsEntity t = new TestsEntity();
        t.setMode(mode);
        t.setGruppierung(gr);
        t.setTestDatum(Date.valueOf(datum));
        return repos.testsEntityRepository.save(t);
    }

    /**
     * The question is not saved here; it only enters the TestGruppe's list, and build saves that
     * group.
     */
    private TestFrageEntity frage(TestGruppeEntity tg, double points, FragengruppeEntity fg) {
        TestFrageEntity f = new TestFrageEntity();
        f.setTestGruppe(tg);
        f.setPoints(points);
        f.setGruppeVonFragen(fg);
        return f;
    }

    private JsonNode dto(String handler, Object body) throws Exception {
        return postJson(URL + handler, body).get("dto");
    }

    /**
     * The base grade uses lea's link, student s1, the fixture's art and note 2. Entries in extra
     * add keys or override these, for example id to update an existing grade. Map.of is copied
     * into a HashMap because it cannot be changed. Returns the saved id.
     */
    private int saveBeurteilung(Map<String, Object> extra) throws Exception {
        Map<String, Object> b = new java.util.HashMap<>(Map.of("idLk", lk, "idUser", s1, "idBeurteilungsart", art, "note", "2"));
        b.putAll(extra);
        return dto("save", b).get("id").asInt();
    }

    @Test
    void beurteilungSaveLoadDelete() throws Exception {
        // Saved with competence 5 and one sub-grade of note 1. The load_sub_beurt and
        // load_kompetenzen endpoints take a list of grade ids.
        int id = saveBeurteilung(Map.of("kompetenzen", List.of(Map.of("idKompetenz", 5, "level", "Grundlagen")),
                "subBeurteilungen", List.of(Map.of("idBeurteilungsart", art, "note", "1"))));
        JsonNode b = dto("load", id);
        assertEquals("SA" + suffix, b.get("bezeichnerBeurteilungsart").asText());
        int sub = b.get("subBeurteilungen").get(0).get("id").asInt();
        assertEquals("1", dto("load_sub_beurt", List.of(id)).get(0).get("note").asText());
        assertEquals(5, dto("load_kompetenzen", List.of(id)).get(0).get("idKompetenz").asInt());
        // an existing grade with its sub-grade and competences is saved again
        saveBeurteilung(Map.of("id", id, "note", "3", "kompetenzen", List.of(Map.of("idKompetenz", 6)),
                "subBeurteilungen", List.of(Map.of("id", sub, "idBeurteilungsart", art, "note", "4"))));
        // The second save changed the note to 3, changed the sub-grade addressed by its id to 4,
        // and replaced competence 5 by 6.
        assertEquals("3", dto("load", id).get("note").asText());
        assertEquals("4", dto("load_sub_beurt", List.of(id)).get(0).get("note").asText());
        assertEquals(6, dto("load_kompetenzen", List.of(id)).get(0).get("idKompetenz").asInt());
        // a sub-grade whose Beurteilungsart is not found is saved without one
        JsonNode ohneArt = dto("save", Map.of("idLk", lk, "idUser", s1, "idBeurteilungsart", art,
                "subBeurteilungen", List.of(Map.of("idBeurteilungsart", -1, "note", "5"))));
        assertEquals("5", ohneArt.at("/subBeurteilungen/0/note").asText());
        // del answers with an empty dto. After that, load gives null and a second del is refused
        // with beurt.notExisting.
        assertEquals("", dto("del", id).asText());
        assertTrue(dto("load", id).isNull());
        assertEquals("beurt.notExisting", postJson(URL + "del", id).get("msg").asText());
        // A save without a Beurteilungsart is refused with noBeurteilungsart. One with an art but
        // the unknown link -1 is refused with noKlasseGegenstand.
        assertEquals("noBeurteilungsart", postJson(URL + "save", Map.of("idLk", lk)).get("msg").asText());
        assertEquals("noKlasseGegenstand", postJson(URL + "save", Map.of("idLk", -1, "idBeurteilungsart", art)).get("msg").asText());
    }

    @Test
    void klassenbeurteilungTree() throws Exception {
        // The entry starts with subs A and B. The second save keeps A by its id and renames it A2,
        // adds C and leaves B out, so two subs remain, A2 then C.
        JsonNode kb = dto("save_kb", Map.of("idLk", lk, "idBeurteilungsart", art, "name", "SA",
                "subKlassenbeurteilungen", List.of(Map.of("name", "A"), Map.of("name", "B"))));
        int id = kb.get("id").asInt(), a = kb.get("subKlassenbeurteilungen").get(0).get("id").asInt();
        kb = dto("save_kb", Map.of("id", id, "idLk", lk, "idBeurteilungsart", art, "name", "SA2",
                "subKlassenbeurteilungen", List.of(Map.of("id", a, "name", "A2"), Map.of("name", "C"))));
        assertEquals("SA2", kb.get("name").asText());
        JsonNode subs = dto("load_kb_sub_beurt", List.of(id));
        assertEquals(2, subs.size());
        assertEquals("A2", subs.get(0).get("name").asText());
        assertEquals("C", subs.get(1).get("name").asText());
        JsonNode loaded = dto("load_kb", id);
        // The new sub C is expected to carry the parent's link lk, although its body had none.
        assertEquals(lk, loaded.get("subKlassenbeurteilungen").get(1).get("idLk").asInt());
        // lea's link lists the entry directly; tom's lk2 is expected to find it through
        // load_kb_global_by_lk.
        assertEquals(id, dto("load_kb_by_lk", lk).get(0).get("id").asInt());
        assertEquals(id, dto("load_kb_global_by_lk", lk2).get(0).get("id").asInt());
        // For sub A, load_parent_kb returns the parent. The top entry has no parent and yields No
        // value present.
        assertEquals(id, dto("load_parent_kb", a).get("id").asInt());
        assertEquals("No value present", postJson(URL + "load_parent_kb", id).get("msg").asText());
        // The grade tied to the entry is found by entry id and user id, both posted as strings.
        // del_kb removes the grade together with the entry.
        int b = saveBeurteilung(Map.of("idKlassenbeurteilung", id));
        assertEquals(b, dto("load_beurt_kb_user", Map.of("idKb", "" + id, "idUser", "" + s1)).get("id").asInt());
        assertEquals("", dto("del_kb", id).asText());
        assertTrue(dto("load_kb", id).isNull());
        assertEquals("beurt.notExistingKb", postJson(URL + "del_kb", id).get("msg").asText());
        assertTrue(repos.beurteilungEntityRepository.findById(b).isEmpty());
    }

    @Test
    void noten() throws Exception {
        // The descriptor map keeps only entries set to true. The native queries on the join tables
        // show 11 stored and 12 left out, and 21 stored for the content map.
        JsonNode n = dto("save_note", Map.of("idLk", lk, "idUser", s1, "note", "5",
                "negativeDeskriptoren", Map.of("11", true, "12", false), "negativeLehrinhalte", Map.of("21", true)));
        int id = n.get("id").asInt();
        assertEquals(List.of(11), repos.entityManager.createNativeQuery(
                "select negativeDeskriptoren_ID from noten_deskriptor where negativeNote_ID=?1").setParameter(1, id).getResultList());
        assertEquals(List.of(21), repos.entityManager.createNativeQuery(
                "select negativerLehrinhalt_ID from noten_lehrinhalt where negativeNote_ID=?1").setParameter(1, id).getResultList());
        // An update with id sets the note to 4, and tom's lk2 also lists the note.
        dto("save_note", Map.of("id", id, "idLk", lk, "note", "4"));
        assertEquals("4", dto("load_note", id).get("note").asText());
        assertEquals(id, dto("load_noten", lk2).get(0).get("id").asInt());
        assertEquals("noKlasseGegenstand", postJson(URL + "save_note", Map.of("idLk", -1)).get("msg").asText());
    }

    @Test
    void listsAndContext() throws Exception {
        // The grade carries a separate teacher user fl, whose Nachname Nfl load_fremdlehrer
        // returns. load_fremdlehrer_kl instead returns the fremd user attached to lk in build.
        int b = saveBeurteilung(Map.of("idFremdLehrer", user("fl").getId()));
        // The plain endpoint is called with lk and the global one with tom's lk2; both list the
        // same grade.
        for (String h : new String[]{"load_by_lk", "load_global_by_lk"})
            assertEquals(b, dto(h, h.contains("global") ? lk2 : lk).get(0).get("id").asInt());
        assertEquals(b, dto("load_by_klasse", klasse).get(0).get("id").asInt());
        // load_beurt_sj returns bare grade ids, which are converted to a List for the comparison.
        assertEquals(List.of(b), mapper.convertValue(dto("load_beurt_sj", sj), List.class));
        assertEquals("Nfl", dto("load_fremdlehrer", List.of(b)).get(0).get("nachname").asText());
        assertEquals("Nfremd", dto("load_fremdlehrer_kl", lk).get(0).get("nachname").asText());
        assertEquals("cfg", dto("load_lk_conf", lk).asText());
        assertEquals(lea, dto("load_lk_idLehrer", lk).asInt());
        // Both students of the class are listed. load_lehrer_in_klasse likewise lists both
        // teachers, lea and tom.
        assertEquals(2, dto("load_students", lk).size());
        assertEquals("A", dto("load_student_groups", lk).get(0).get("gruppenName").asText());
        assertEquals("/F" + suffix, dto("load_activity_path", lk).get(0).asText());
        JsonNode info = dto("load_klassen_info", lk);
        assertEquals("L" + suffix, info.get("lizenz").asText());
        assertEquals("Nlea", info.get("nachname").asText());
        assertEquals(2, dto("load_lehrer_in_klasse", lk).size());
        assertEquals(lk, dto("load_idlk_from_beurt", b).asInt());
        // Ids are posted as strings. With idSj 0, one link is still returned.
        assertEquals(lk, dto("load_idlks_with_beurt", Map.of("idStudent", "" + s1, "idSj", "" + sj)).get(0).asInt());
        assertEquals(1, dto("load_idlks_with_beurt", Map.of("idStudent", "" + s1, "idSj", "0")).size());
        // The base endpoint maps each link id, as a string key, to its number of grades; lk has
        // one.
        assertEquals(1, postJson("/data/auth/user/base/load_anz_beurteilungen", null).get("dto").get("" + lk).asInt());
    }

    @Test
    void testsInGrading() throws Exception {
        JsonNode tests = dto("load_tests_byAct", List.of(t1, t2));
        assertEquals(2, tests.size());
        assertEquals("Test" + suffix, tests.get(0).get("beurteilungsart").asText());
        // Points are summed per group: 4 for the ungrouped question, and 2 plus 6 for the group,
        // so 12 in all.
        JsonNode points = dto("load_testpoints_group", List.of(t1));
        assertEquals(12.0, points.get(0).get("sumPoints").asDouble() + points.get(1).get("sumPoints").asDouble());
        // die Fragengruppe mit 2 und 6 Punkten: höchstens 6 Punkte je Frage
        assertEquals(6.0, points.get(points.get(0).get("idGruppe").isNull() ? 1 : 0).get("points").asDouble());
        assertEquals(7.0, dto("load_versuche_by_testids", List.of(t1, t2)).get(0).get("punkteIst").asDouble());
        JsonNode groups = dto("load_test_groups", List.of(t1));
        // t1 and t2 share one Gruppierung, so the first group returned lists both.
        assertEquals(List.of(t1, t2), mapper.convertValue(groups.elements().next(), List.class));
        // lk finds both test activities, and the global variant finds the same two through lk2.
        assertEquals(2, dto("load_test_full_path", lk).size());
        assertEquals(2, dto("load_test_global_path", lk2).size());
        // The semester value lies between the two test dates. val2 holds the path and val1 the
        // test id.
        Map<String, Object> sem = Map.of("idLk", lk, "semester", "2026-02-01T00:00:00.000+00:00");
        assertEquals("/F/T1", dto("load_test_full_path_ws", sem).get(0).get("val2").asText());
        assertEquals("/F/T2", dto("load_test_full_path_ss", sem).get(0).get("val2").asText());
        Map<String, Object> sem2 = Map.of("idLk", lk2, "semester", "2026-02-01T00:00:00.000+00:00");
        assertEquals(t1, dto("load_test_global_path_ws", sem2).get(0).get("val1").asInt());
        assertEquals(t2, dto("load_test_global_path_ss", sem2).get(0).get("val1").asInt());
    }

    @Test
    void changes() throws Exception {
        // With an existing gruppenId, set_user_group renames s1's group to B. s2 has no group, so
        // C is added for it, and the unknown student -1 is refused.
        int group = dto("load_student_groups", lk).get(0).get("idGruppe").asInt();
        dto("set_user_group", Map.of("studentDto", Map.of("id", s1, "gruppenId", group), "idLk", lk, "gruppe", "B"));
        dto("set_user_group", Map.of("studentDto", Map.of("id", s2), "idLk", lk, "gruppe", "C"));
        assertEquals(List.of("B", "C"), dto("load_student_groups", lk).findValuesAsText("gruppenName").stream().sorted().toList());
        assertEquals("Zuordnung nicht speicherbar!", postJson(URL + "set_user_group",
                Map.of("studentDto", Map.of("id", -1), "idLk", lk, "gruppe", "D")).get("msg").asText());
        // change_gewicht_lk takes a numeric weight, while change_config_lk takes the link id as a
        // string.
        dto("change_gewicht_lk", Map.of("id", lk, "gewicht", 2.5));
        dto("change_config_lk", Map.of("idLk", "" + lk, "config", "neu"));
        LehrerKlasseEntity l = repos.lehrerKlasseEntityRepository.findById(lk).orElseThrow();
        assertEquals(2.5, l.getGewichtung());
        assertEquals("neu", l.getConfig());
        // A minimal entry with only link and art, whose weight is then set to 4.5.
        int kb = dto("save_kb", Map.of("idLk", lk, "idBeurteilungsart", art)).get("id").asInt();
        dto("change_gewicht_kb", Map.of("id", kb, "gewicht", 4.5));
        assertEquals(4.5, repos.klassenbeurteilungEntityRepository.findById(kb).orElseThrow().getGewicht());

        // grades linked to the two test activities and a Klassenbeurteilung linked to the first
        int b1 = saveBeurteilung(Map.of()), b2 = saveBeurteilung(Map.of());
        // The activities are set on the stored rows through the repository.
        link(b1, a1);
        link(b2, a2);
        KlassenbeurteilungEntity k = repos.klassenbeurteilungEntityRepository.findById(kb).orElseThrow();
        k.setActivity(repos.activityEntityRepository.findById(a1).orElseThrow());
        repos.klassenbeurteilungEntityRepository.save(k);
        // del_test_kb clears the entry's activity, both in its answer and in the reloaded entry.
        assertEquals(0, dto("del_test_kb", Map.of("id", kb, "idActivity", a1)).get("idActivity").asInt());
        assertEquals(0, dto("load_kb", kb).get("idActivity").asInt());
        // Removing the attempt on test1 also removes b1, the grade linked to test1's activity a1.
        assertEquals("", dto("del_test_vers", versuch).asText());
        assertTrue(repos.beurteilungEntityRepository.findById(b1).isEmpty());
        // del_test detaches b2 and removes activity a2. Without idActivity it is refused with
        // beurt.idActivityNull.
        assertEquals(0, dto("del_test", Map.of("id", b2, "idActivity", a2)).get("idActivity").asInt());
        assertTrue(repos.activityEntityRepository.findById(a2).isEmpty());
        assertEquals("beurt.idActivityNull", postJson(URL + "del_test", Map.of("id", b2)).get("msg").asText());
        assertEquals("beurt.idActiviyNotDefined", postJson(URL + "del_test_kb", Map.of("id", kb)).get("msg").asText());
    }

    /**
     * Loads both rows and sets the grade's activity; orElseThrow throws if either id is unknown.
     */
    private void link(int beurteilung, int activity) {
        BeurteilungEntity b = repos.beurteilungEntityRepository.findById(beurteilung).orElseThrow();
        b.setActivity(repos.activityEntityRepository.findById(activity).orElseThrow());
        repos.beurteilungEntityRepository.save(b);
    }
}
