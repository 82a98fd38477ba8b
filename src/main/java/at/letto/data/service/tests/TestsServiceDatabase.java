/*
 * Loads and stores tests, their groups, areas, question groups and test questions, plus students'
 * test attempts and their answers, using the repositories and the entity manager. Loading builds a
 * TestInhaltDto tree: areas are sorted by id, and their questions are bundled by question group.
 * The attempt methods rely on that same tree, so the area index in an attempt's order string means
 * the position among the group's areas sorted by id. Saving walks the tree, reuses entities whose
 * ids match, and creates new ones for id 0. Methods that only change data return "" on success,
 * and lookups that fail throw MsgException with a message key.
 */
package at.letto.data.service.tests;

import at.letto.data.dto.PairIntInt;
import at.letto.data.dto.activity.ActivityChangeDto;
import at.letto.data.dto.activity.ActivityDto;
import at.letto.data.dto.gruppierung.InitTestInfoDto;
import at.letto.data.dto.tests.TestBereichDetailsDto;
import at.letto.data.dto.tests.TestBereichDto;
import at.letto.data.dto.tests.TestDetailDto;
import at.letto.data.dto.tests.TestEigenschaftsDto;
import at.letto.data.dto.tests.TestFrageDto;
import at.letto.data.dto.tests.TestGruppeDto;
import at.letto.data.dto.tests.TestGruppierungDto;
import at.letto.data.dto.tests.TestInhaltDto;
import at.letto.data.dto.tests.TestVersuchDto;
import at.letto.data.dto.tests.score.TestDetailAndAnswer;
import at.letto.data.dto.tests.score.TestScoreDto;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.ActivitytypeEntity;
import at.letto.data.entity.BeurteilungsartGlobalEntity;
import at.letto.data.entity.FragengruppeEntity;
import at.letto.data.entity.InetlinksEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.TestDetailsEntity;
import at.letto.data.entity.TestFrageEntity;
import at.letto.data.entity.TestGruppeEntity;
import at.letto.data.entity.TestVersuchEntity;
import at.letto.data.entity.TestsEntity;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.question.QuestionService;
import at.letto.tools.Cmd;
import at.letto.tools.Listen;
import at.letto.tools.rest.MsgException;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests, ihre Fragen und Fragengruppen und die Testversuche der Schüler.
 * Ein Test hat Gruppen (z.B. "Gruppe 1"), jede Gruppe Bereiche, jeder Bereich Testfragen, die in
 * Fragengruppen zusammengefasst sein können. Ein Versuch gehört zu einer Gruppe und erhält je
 * Fragengruppe so viele ihrer Fragen, wie deren Anzahl sagt (0 = alle).
 */
@Service
public class TestsServiceDatabase {

    /**
     * Bundle of all repositories; every repository query in this service goes through it.
     */
    @Autowired
    private AllRepositories repos;

    /**
     * Used directly for the native bulk reorder in sortTestfragenInDatabase.
     */
    @PersistenceContext
    private EntityManager em;

    /* ---------------------------------------------------------------------------------------- */
    /* --  Test                                                                              -- */
    /* ---------------------------------------------------------------------------------------- */

    public String changeGewichtungTest(int idTest, double gewicht) {
        // Single update query; "" is the success value returned by all such change methods here.
        repos.testsEntityRepository.changeGewichtung(idTest, gewicht);
        return "";
    }

    public String stopTest(int idTest, Date date, boolean stop) {
        // Stores the stop date together with the stop flag in one repository call.
        repos.testsEntityRepository.changeStop(idTest, date, stop);
        return "";
    }

    /** Eigenschaften des Tests mit der Lizenz der Schule seiner Lernklasse */
    public TestEigenschaftsDto loadTestEigenschaften(int idTest) {
        // No row for the id ends the call with the message key "testNotAvailable".
        TestEigenschaftsDto e = repos.testsEntityRepository.findTestEigenschaftenById(idTest)
                .orElseThrow(() -> new MsgException("testNotAvailable"));
        // The license is looked up only when the test belongs to a Lernklasse; otherwise it stays
        // as the query returned it.
        if (e.getIdLk() != null) repos.testsEntityRepository.findLicenseForTest(e.getIdLk()).ifPresent(e::setLicense);
        // Points are taken from the full test DTO and overwrite whatever the properties query set.
        e.setPunkte(repos.testsEntityRepository.loadById(idTest).getPunkte());
        return e;
    }

    /**
     * Der ganze Test: Eigenschaften, Gruppen, deren Bereiche und die Fragen der Bereiche in ihrer
     * Reihenfolge, zusammengefasst nach Fragengruppen
     */
    public TestInhaltDto loadTestInhaltFromDatabase(int idTest) {
        TestInhaltDto t = new TestInhaltDto();
        t.setIdTest(idTest);
        t.setTestEigenschaften(loadTestEigenschaften(idTest));
        // Sorting by id fixes the area order; attempts address areas by this index.
        List<TestBereichDto> bereiche = repos.testsEntityRepository.findTestBereiche(idTest);
        bereiche.sort(Comparator.comparing(TestBereichDto::getId));
        Set<Integer> idsBereiche = bereiche.stream().map(TestBereichDto::getId).collect(Collectors.toSet());
        // With no areas the question query is skipped and an empty list is used.
        List<TestFrageDto> fragen = idsBereiche.isEmpty() ? new Vector<>() : repos.testsEntityRepository.findTestFragen(idsBereiche);
        // The same question list is passed for every area; gruppierungen picks out the area's own
        // questions.
        bereiche.forEach(b -> b.setGruppierungen(gruppierungen(b.getId(), fragen)));
        // findTestGruppen liefert auch die Bereiche, weil auch sie zum Test gehören
        List<TestGruppeDto> gruppen = repos.testsEntityRepository.findTestGruppen(idTest).stream()
                .filter(g -> !idsBereiche.contains(g.getId()))
                .sorted(Comparator.comparing(TestGruppeDto::getId)).collect(Collectors.toList());
        // Each group receives the areas whose parent id is its id. An area whose parent is not
        // among the groups ends up in no group.
        gruppen.forEach(g -> g.setBereiche(bereiche.stream().filter(b -> Objects.equals(b.getIdParent(), g.getId())).collect(Collectors.toList())));
        t.setTestGruppen(gruppen);
        return t;
    }

    /**
     * Fasst die Fragen eines Bereichs nach ihrer Fragengruppe zusammen; jede Frage ohne
     * Fragengruppe steht allein mit anz 0. posInGruppe ist die Position im Bereich.
     */
    private List<TestGruppierungDto> gruppierungen(int idBereich, List<TestFrageDto> fragen) {
        // Groupings keep the order in which their first question appears.
        List<TestGruppierungDto> gruppierungen = new Vector<>();
        // Only real question groups are indexed here, so their questions collect into one
        // grouping.
        Map<Integer, TestGruppierungDto> fragengruppen = new HashMap<>();
        int pos = 0;
        // Example for area 7 with questions in order q1 (no group), q2 (group 5), q3 (no group),
        // q4 (group 5): the result is [q1], [q2, q4], [q3], and posInGruppe is 0, 1, 2, 3.
        for (TestFrageDto f : fragen) {
            // Questions of other areas are skipped without consuming a position.
            if (!Objects.equals(f.getIdTestGruppe(), idBereich)) continue;
            f.setPosInGruppe(pos++);
            // A question without a question group is never looked up, so it always opens its own
            // grouping.
            TestGruppierungDto gr = f.getGruppierung() == null ? null : fragengruppen.get(f.getGruppierung());
            if (gr == null) {
                // A lone question gets grouping id 0; a missing count becomes 0, which means all
                // questions.
                gr = new TestGruppierungDto(f.getGruppierung() == null ? 0 : f.getGruppierung(), idBereich,
                        f.getAnzahlInGruppe() == null ? 0 : f.getAnzahlInGruppe(), new Vector<>());
                gruppierungen.add(gr);
                if (f.getGruppierung() != null) fragengruppen.put(f.getGruppierung(), gr);
            }
            gr.getTestFragen().add(f);
        }
        return gruppierungen;
    }

    /**
     * Speichert eine neue oder geänderte Activity mit ihrem Inhalt (Test, Frage oder Link).
     * Ein Test mit der id 0 ist neu; ebenso seine Gruppen, Bereiche und Testfragen mit id 0.
     * Vorhandene, die im Inhalt fehlen, bleiben im Test.
     * Eine neue Activity kommt in den Ordner idParentFolder (>0), sonst direkt in die Lernklasse idLk.
     */
    @Transactional
    public ActivityDto saveTest(ActivityChangeDto dto) {
        // The test content is only present for test activities; for the other modes e stays null.
        TestEigenschaftsDto e = dto.getTestInhalt() != null ? dto.getTestInhalt().getTestEigenschaften() : null;
        boolean test = dto.getMode() == ActivityChangeDto.CHANGE_MODE.TEST;
        ActivityEntity a = null;
        // An existing activity is found through its test id first, then through its own id. When
        // neither is set, the activity counts as new.
        if (test && e.getId() != null && e.getId() > 0) a = repos.testsEntityRepository.findActivityByTestId(e.getId());
        else if (test && e.getIdAcitiviy() != null && e.getIdAcitiviy() > 0)
            a = repos.activityEntityRepository.findById(e.getIdAcitiviy()).orElse(null);
        // Only a new activity is placed in a folder or Lernklasse; an existing one keeps its
        // place.
        if (a == null) {
            a = new ActivityEntity();
            place(a, dto.getIdParentFolder(), dto.getIdLk());
        }
        // For tests, a non-empty name in the test properties wins over the name in the request.
        a.setName(test && !Cmd.isEmpty(e.getName()) ? e.getName() : dto.getName());
        // For tests, visibility also comes from the test properties when it is set there.
        a.setVisible(test && e.getVisible() != null ? e.getVisible() : dto.isVisible());
        // Each mode sets its content and the matching activity type. A mode not listed here
        // changes only name, visibility and path.
        switch (dto.getMode()) {
            case TEST -> {
                a.setTest(saveTestInhalt(dto.getTestInhalt(), a));
                a.setActivityType(findType("Test"));
            }
            case QUESTION -> {
                // A missing question aborts the save with "questionNotFound", and the transaction
                // rolls back.
                a.setQuestion(repos.questionEntityRepository.findById(dto.getIdQuestion())
                        .orElseThrow(() -> new MsgException("questionNotFound")));
                a.setActivityType(findType("HtmlQuestion"));
            }
            case LINK -> {
                // An existing link entity is reused and only its address is replaced.
                InetlinksEntity l = a.getInetLink() != null ? a.getInetLink() : new InetlinksEntity();
                l.setLinkAdress(dto.getLink());
                l.setActivity(a);
                a.setInetLink(l);
                a.setActivityType(findType("InetLink"));
            }
        }
        // The path is built after placement and naming, because definePath reads the parent folder
        // or Lernklasse and the name.
        a.setPath(definePath(a));
        // Save returns the stored entity with its id, which the DTO needs.
        a = repos.activityEntityRepository.save(a);
        return activityDto(a);
    }

    /** wie saveTest, gibt aber den Inhalt mit den ids nach dem Speichern zurück */
    @Transactional
    public ActivityChangeDto saveActivity(ActivityChangeDto dto) {
        // saveTest runs first so that new ids exist. Reloading the test then returns the content
        // with those ids.
        ActivityDto a = saveTest(dto);
        if (a.getTest() != null) dto.setTestInhalt(loadTestInhaltFromDatabase(a.getTest().getId()));
        return dto;
    }

    /** hängt eine neue Activity an das Ende des Ordners oder der Lernklasse */
    private void place(ActivityEntity a, int idParentFolder, int idLk) {
        // A folder with 3 activities gives the new one folderOrder 3, which puts it last. The
        // Lernklasse id is taken from the folder, not from idLk.
        if (idParentFolder > 0) {
            ActivityEntity p = repos.activityEntityRepository.findById(idParentFolder)
                    .orElseThrow(() -> new MsgException("err_noParentFolderExisting"));
            a.setIdLk(p.getIdLk());
            a.setParentFolder(p);
            a.setFolderOrder(p.getActivities().size());
            p.getActivities().add(a);
        } else {
            // A missing Lernklasse uses the same message key as a missing folder.
            LehrerKlasseEntity lk = repos.lehrerKlasseEntityRepository.findById(idLk)
                    .orElseThrow(() -> new MsgException("err_noParentFolderExisting"));
            a.setIdLk(idLk);
            a.setLehrerKlasse(lk);
            a.setLkOrder(lk.getActivities().size());
            lk.getActivities().add(a);
        }
    }

    /** schreibt Eigenschaften, Gruppen, Bereiche, Fragengruppen und Testfragen in den Test der Activity */
    private TestsEntity saveTestInhalt(TestInhaltDto inhalt, ActivityEntity a) {
        // Every property is copied as given, including nulls, so the content must carry the full
        // set of properties.
        TestEigenschaftsDto e = inhalt.getTestEigenschaften();
        TestsEntity t = a.getTest() != null ? a.getTest() : new TestsEntity();
        t.setActivity(a);
        t.setStart(e.getStart());
        t.setStop(e.getStop());
        t.setTestStart(e.getTestStart());
        t.setTestStop(e.getTestStop());
        t.setBegrenzung(e.getBegrenzung());
        t.setDauer(e.getDauer());
        t.setPunkte(e.getPunkte());
        t.setFragenMischen(e.isFragenMischen());
        t.setANTWORTMISCHEN(e.getAntwortMischen());
        t.setFIXREIHENFOLGE(e.getFixReihenfolge());
        t.setPdfForStudent(e.getPdfForStudent());
        t.setOnRamp(e.getOnRamp());
        t.setABZUGBEIMEHRFACHANTWORT(e.getAbzugBeiMehrfachAntwort());
        t.setTestResults(e.getTestResults());
        t.setGewichtung(e.getGewichtung());
        t.setPassword(e.getPassword());
        t.setDontleave(e.getDontleave());
        t.setFocusLostOnSizeChange(e.getFocusLostOnSizeChange());
        t.setFeedback(e.getFeedback());
        t.setBeschreibung(e.getBeschreibung());
        t.setTestDatum(e.getTestDatum());
        t.setIpRange(e.getIpRange());
        t.setParams(e.getParams());
        // The grading mode changes only when a name is given and a matching global mode exists.
        if (!Cmd.isEmpty(e.getMode())) {
            BeurteilungsartGlobalEntity mode = repos.beurteilungsartGlobalEntityRepository.loadBeurteilungsartOnline(e.getMode());
            if (mode != null) t.setMode(mode);
        }
        // A missing id leaves the current grouping in place.
        if (e.getIdGruppierung() != null) repos.gruppierungEntityRepository.findById(e.getIdGruppierung()).ifPresent(t::setGruppierung);
        for (TestGruppeDto gd : inhalt.getTestGruppen()) {
            // Top-level groups are looked up among the test's groups, with no parent.
            TestGruppeEntity g = testGruppe(t.getTestGruppe(), gd.getId(), t, null);
            g.setGruppenName(gd.getGruppenName());
            for (TestBereichDto bd : gd.getBereiche()) {
                // Areas are looked up among the group's areas, with the group as parent.
                TestGruppeEntity b = testGruppe(g.getBereiche(), bd.getId(), t, g);
                b.setGruppenName(bd.getGruppenName());
                b.setProzentBereich(bd.getProzentBereich());
                b.setProzentForPositiv(bd.getProzentForPositiv());
                for (TestGruppierungDto gr : bd.getGruppierungen()) {
                    // One question group per grouping, shared by all of its questions.
                    FragengruppeEntity fg = fragengruppe(gr);
                    for (TestFrageDto fd : gr.getTestFragen()) {
                        // A question with id greater than 0 is matched within the area; otherwise
                        // a new test question is appended. getReferenceById links the question
                        // without loading it.
                        TestFrageEntity f = b.getTestFragen().stream().filter(x -> fd.getId() > 0 && x.getId() == fd.getId())
                                .findFirst().orElseGet(() -> newTestFrage(b, repos.questionEntityRepository.getReferenceById(fd.getIdQuestion())));
                        // A null question group here removes the question from any group it was
                        // in.
                        f.setPoints(fd.getPoints());
                        f.setGruppeVonFragen(fg);
                    }
                }
            }
        }
        return t;
    }

    /** die Gruppe mit der id aus der Liste, sonst eine neue; ein neuer Bereich gehört auch zum Test */
    private TestGruppeEntity testGruppe(List<TestGruppeEntity> list, Integer id, TestsEntity t, TestGruppeEntity parent) {
        // An id that is null or not above 0 never matches, so a new group is always created for
        // it.
        for (TestGruppeEntity g : list) if (id != null && id > 0 && g.getId() == id) return g;
        TestGruppeEntity g = new TestGruppeEntity();
        g.setTest(t);
        g.setParent(parent);
        list.add(g);
        // A new area is also added to the test's group list, matching findTestGruppen, which
        // returns areas among the groups.
        if (parent != null) t.getTestGruppe().add(g);
        return g;
    }

    /**
     * Die Fragengruppe einer Gruppierung: die vorhandene mit ihrer neuen Anzahl, eine neue, wenn
     * sie eine Anzahl oder mehrere Fragen hat, sonst keine (Fragen ohne Fragengruppe)
     */
    private FragengruppeEntity fragengruppe(TestGruppierungDto gr) {
        // An existing question group only takes the new count. An id that no longer exists gives
        // null, and its questions stand alone.
        if (gr.getIdGruppierung() > 0) {
            FragengruppeEntity fg = repos.fragengruppeEntityRepository.findById(gr.getIdGruppierung()).orElse(null);
            if (fg != null) fg.setAnzahl(gr.getAnz());
            return fg;
        }
        // Example: count 0 with a single question gives null, so the question stands alone. Count
        // 0 with 3 questions gives a new group that hands out all 3 questions.
        if (gr.getAnz() == 0 && gr.getTestFragen().size() < 2) return null;
        FragengruppeEntity fg = new FragengruppeEntity();
        fg.setAnzahl(gr.getAnz());
        return fg;
    }

    /** neue Testfrage am Ende des Bereichs */
    private TestFrageEntity newTestFrage(TestGruppeEntity b, QuestionEntity q) {
        // An area holding 4 questions gives the new one order 4, which puts it last.
        TestFrageEntity f = new TestFrageEntity();
        f.setQuestion(q);
        f.setTestGruppe(b);
        f.setOrderColumn(b.getTestFragen().size());
        b.getTestFragen().add(f);
        return f;
    }

    private ActivityDto activityDto(ActivityEntity a) {
        ActivityDto d = new ActivityDto();
        d.setId(a.getId());
        d.setName(a.getName());
        d.setPath(a.getPath());
        d.setVisible(a.getVisible());
        d.setIDLK(a.getIdLk());
        if (a.getActivityType() != null) d.setIdActivityTyp(a.getActivityType().getId());
        if (a.getLehrerKlasse() != null) d.setIdLehrerKlasse(a.getLehrerKlasse().getId());
        if (a.getParentFolder() != null) d.setIdParentFolder(a.getParentFolder().getId());
        // The test part is loaded as a DTO through the repository, by the entity's id.
        if (a.getTest() != null) d.setTest(repos.testsEntityRepository.loadById(a.getTest().getId()));
        return d;
    }

    /**
     * Pfad der Activity "Schuljahr/Klasse/Gegenstand/Ordner/.../Name"; "/" im Namen des
     * Schuljahrs wird "-". Ohne Ordner und Lernklasse oder bei fehlenden Daten ist er leer.
     */
    public String definePath(ActivityEntity a) {
        // Recurses through the parent folders. For an activity "T" in folder "F" of a Lernklasse,
        // the result is "<year>/<class>/<subject>/F/T".
        try {
            // A parent folder's path is built the same way, so every folder level adds one
            // segment.
            if (a.getParentFolder() != null) return definePath(a.getParentFolder()) + "/" + a.getName();
            if (a.getLehrerKlasse() == null) return "";
            LehrerKlasseEntity lk = a.getLehrerKlasse();
            return lk.getKlasse().getSchuljahr().getName().replace("/", "-") + "/" + lk.getKlasse().getName() + "/"
                    + lk.getGegenstand().getKuerzel() + "/" + a.getName();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Called here with the descriptions "Test", "HtmlQuestion" and "InetLink".
     */
    public ActivitytypeEntity findType(String description) {
        return repos.activitytypeEntityRepository.findByDescription(description);
    }

    public InitTestInfoDto loadInitTestInfo(int idTest, int idParentFolder, int idLk) {
        // Combines five independent repository queries; a folder or Lernklasse id without matches
        // yields whatever those queries return for it.
        return new InitTestInfoDto(repos.testsEntityRepository.loadGruppenModus(idTest),
                repos.testsEntityRepository.findTestsInGruppierungen(idTest),
                repos.testsEntityRepository.loadTestInFolder(idParentFolder),
                repos.testsEntityRepository.loadTestsInLk(idLk),
                repos.testsEntityRepository.loadTestTypes(idLk));
    }

    /* ---------------------------------------------------------------------------------------- */
    /* --  Testfragen und Fragengruppen                                                      -- */
    /* ---------------------------------------------------------------------------------------- */

    /** hängt die Fragen mit ihren Punkten an das Ende des Bereichs idGruppe */
    @Transactional
    public String insertTestQuestion(int idGruppe, List<Integer> idQuestions) {
        // The area is found through the attempt repository; a missing one gives
        // "errGroupNotFound".
        TestGruppeEntity b = repos.testVersuchEntityRepository.findTestGruppeById(idGruppe)
                .orElseThrow(() -> new MsgException("errGroupNotFound"));
        // All questions are loaded in one query; the loop below keeps the caller's order.
        List<QuestionEntity> qs = repos.questionEntityRepository.findAllById(idQuestions);
        for (Integer id : idQuestions) {
            // An id listed twice is found twice and added twice. An unknown id aborts the whole
            // insertion.
            QuestionEntity q = QuestionService.search(qs, id);
            if (q == null) throw new MsgException("questionNotFound");
            // Points default to 0 when the question has none.
            newTestFrage(b, q).setPoints(q.getPunkte() != null ? q.getPunkte() : 0);
        }
        return "";
    }

    /**
     * löscht die Testfrage mit den Fragen der Versuche dazu und deren Antworten; die Reihenfolge
     * jedes Versuchs verliert die Position der Frage in ihrem Bereich
     */
    @Transactional
    public String delTestFrage(int idTestfrage) {
        // An unknown id does nothing and still returns "".
        repos.testFrageEntityRepository.findById(idTestfrage).ifPresent(f -> {
            f.getTestDetails().forEach(td -> {
                TestVersuchEntity ve = td.getTestVersuch();
                // Area index = number of the group's areas with a smaller id. Example: areas 10,
                // 11, 12 and a question in area 11 give index 1, matching the id sorting used when
                // loading.
                long bereich = ve.getGruppe().getBereiche().stream().filter(b -> b.getId() < f.getTestGruppe().getId()).count();
                // Position = number of this attempt's answers in the same area with a smaller id.
                // This matches details, which orders answers by id.
                long pos = ve.getTestDetails().stream().filter(x -> x.getFrage().getTestGruppe() == f.getTestGruppe() && x.getId() < td.getId()).count();
                // The order string must be adjusted before the answer is removed, because pos is
                // counted from the current answer list.
                ve.setReihenfolge(Reihenfolge.removePosition(ve.getReihenfolge(), (int) bereich, (int) pos));
                // Removing the answer from the attempt's list drops it together with its answer.
                ve.getTestDetails().remove(td);
            });
            // Taking the question out of its area list first keeps the loaded area consistent with
            // the delete.
            if (f.getTestGruppe() != null) f.getTestGruppe().getTestFragen().remove(f);
            repos.testFrageEntityRepository.delete(f);
        });
        return "";
    }

    public String updateTestFragePoints(int idTestfrage, double points) {
        // Changes the points of one test question only.
        repos.testFrageEntityRepository.updateTestFragePoints(idTestfrage, points);
        return "";
    }

    public String updateTestFragePointsInGruppe(int idFragengruppe, double points) {
        // Sets the same points on every test question of the question group.
        repos.testFrageEntityRepository.updateGruppierungPoints(idFragengruppe, points);
        return "";
    }

    /** speichert die Reihenfolge der Liste als Reihenfolge der Testfragen */
    @Transactional
    public String sortTestfragenInDatabase(List<TestFrageDto> fragen) {
        // An empty list sends no statement.
        if (fragen.isEmpty()) return "";
        List<PairIntInt> idsSorted = new Vector<>();
        // Each question is paired with its list index, which becomes its new order value.
        for (int i = 0; i < fragen.size(); i++) idsSorted.add(new PairIntInt(fragen.get(i).getId(), i));
        // Builds the VALUES list from the pairs, with the index as the sort value.
        String upd = Listen.sqlUpdateSort(idsSorted, PairIntInt::getVal2);
        // The insert with ON DUPLICATE KEY UPDATE changes only the order column of rows whose id
        // already exists.
        String sql = "INSERT into testFrage (id, testFragen_ORDER) VALUES " + upd + " ON DUPLICATE KEY UPDATE testFragen_ORDER = VALUES(testFragen_ORDER);";
        // Runs inside the method's transaction, bypassing the entities loaded in the persistence
        // context.
        em.createNativeQuery(sql).executeUpdate();
        return "";
    }

    /** nimmt die Testfragen aus ihrer Fragengruppe */
    public String isolateTestFrage(List<TestFrageDto> fragen) {
        // One update per question; the question group itself remains, even when it becomes empty.
        fragen.forEach(f -> repos.testFrageEntityRepository.removeTestfrageFromGruppierung(f.getId()));
        return "";
    }

    /** fasst die Testfragen zu einer neuen Fragengruppe zusammen und gibt deren id zurück */
    @Transactional
    public Integer groupingTestFragen(List<Integer> idsTestfragen, int anzahl, int nr) {
        FragengruppeEntity fg = new FragengruppeEntity();
        fg.setAnzahl(anzahl);
        fg.setNr(nr);
        // Saved first so the group has an id to link to and to return.
        FragengruppeEntity saved = repos.fragengruppeEntityRepository.save(fg);
        // The loaded questions are managed, so the new link is written on commit. Ids without a
        // test question are skipped.
        repos.testFrageEntityRepository.findAllById(idsTestfragen).forEach(f -> f.setGruppeVonFragen(saved));
        return saved.getId();
    }

    /** setzt die Anzahl der Fragen, die ein Versuch aus der Fragengruppe erhält */
    public String updateGruppierungAnzahl(int idFragengruppe, int anzahl) {
        // Count 0 means an attempt receives all of the group's questions.
        repos.fragengruppeEntityRepository.updateGruppierungAnzahl(idFragengruppe, anzahl);
        return "";
    }

    public String removeTestfrageFromGruppierung(int idTestfrage) {
        // Only the link is removed; the test question stays in its area.
        repos.testFrageEntityRepository.removeTestfrageFromGruppierung(idTestfrage);
        return "";
    }

    /** löst die Fragengruppe auf; ihre Fragen bleiben ohne Fragengruppe im Test */
    @Transactional
    public String removeGruppierung(int idFragengruppe) {
        // The questions are unlinked before the delete, so none of them still points at the
        // removed question group.
        repos.testFrageEntityRepository.removeAllTestfragenFromGruppierung(idFragengruppe);
        repos.fragengruppeEntityRepository.deleteById(idFragengruppe);
        return "";
    }

    /* ---------------------------------------------------------------------------------------- */
    /* --  Testversuche                                                                      -- */
    /* ---------------------------------------------------------------------------------------- */

    public TestVersuchDto loadTestVersuchSimple(int idVersuch) {
        // Reads the attempt without its questions.
        return repos.testVersuchEntityRepository.findTestVersuchDto(idVersuch);
    }

    public List<TestVersuchDto> loadTestVersucheSimple(int idTest) {
        // Reads all attempts of a test without their questions.
        return repos.testVersuchEntityRepository.findTestVersucheByTestId(idTest);
    }

    /** wie viele Fragen der Versuch erhält: je Fragengruppe ihre Anzahl, bei Anzahl 0 alle ihre Fragen */
    public Integer getAnzahlFragenInTestversuch(int idVersuch) {
        // A missing attempt gives "versuchNotFound".
        TestVersuchDto v = loadTestVersuchSimple(idVersuch);
        if (v == null) throw new MsgException("versuchNotFound");
        // Counts against the saved test. Example: groupings with count 0 and 3 questions plus
        // count 2 and 5 questions give 3 + 2 = 5.
        return testGruppe(loadTestInhaltFromDatabase(v.getIdTest()), v.getIdGruppe()).getBereiche().stream()
                .flatMap(b -> b.getGruppierungen().stream())
                .mapToInt(gr -> gr.getAnz() == 0 ? gr.getTestFragen().size() : gr.getAnz()).sum();
    }

    /**
     * Versuch mit seinen Fragen, eingeteilt nach den Bereichen seiner Gruppe im Test t (ohne t der
     * gespeicherte Test) und je Bereich in der Reihenfolge des Versuchs
     */
    public TestVersuchDto loadTestVersuchComplete(int idVersuch, TestInhaltDto t) {
        // A missing attempt returns null instead of throwing.
        TestVersuchDto v = loadTestVersuchSimple(idVersuch);
        if (v == null) return null;
        // A caller can pass a test that is not yet saved; adaptTestVersuch does this to return the
        // adapted state.
        if (t == null) t = loadTestInhaltFromDatabase(v.getIdTest());
        List<TestBereichDto> bereiche = testGruppe(t, v.getIdGruppe()).getBereiche();
        List<TestDetailDto> details = details(idVersuch);
        // The order string holds one ";"-separated entry per area, by area index.
        String[] reihenfolge = Cmd.isEmpty(v.getReihenfolge()) ? new String[0] : v.getReihenfolge().split(";");
        for (int i = 0; i < bereiche.size(); i++) {
            // The area's test question ids, used to pick this attempt's answers for the area.
            Set<Integer> ids = bereiche.get(i).getGruppierungen().stream().flatMap(gr -> gr.getTestFragen().stream())
                    .map(TestFrageDto::getId).collect(Collectors.toSet());
            TestBereichDetailsDto b = new TestBereichDetailsDto(bereiche.get(i).getId(), bereiche.get(i).getGruppenName(),
                    details.stream().filter(d -> ids.contains(d.getIdTestFrage())).collect(Collectors.toList()));
            // An area without an entry gets "" as its order.
            Reihenfolge.sortTestBereich(b, i < reihenfolge.length ? reihenfolge[i] : "");
            v.getBereiche().add(b);
        }
        return v;
    }

    /** die Fragen des Versuchs in der Reihenfolge, in der sie ihm zugeteilt wurden */
    private List<TestDetailDto> details(int idVersuch) {
        // Ids grow in the order answers were created, so sorting by id gives the assignment order.
        List<TestDetailDto> details = repos.testDetailsEntityRepository.findTestDetailsByTestVersuchsId(idVersuch);
        details.sort(Comparator.comparing(TestDetailDto::getId));
        return details;
    }

    private TestGruppeDto testGruppe(TestInhaltDto t, Integer idGruppe) {
        // The group must be a top-level group of the test; areas never match.
        return t.getTestGruppen().stream().filter(g -> Objects.equals(g.getId(), idGruppe)).findFirst()
                .orElseThrow(() -> new MsgException("errGroupNotFound"));
    }

    /**
     * Legt einen Versuch an (id 0): er erhält die Fragen, die die Fragengruppen seiner Gruppe
     * zufällig auswählen, und deren Reihenfolge. Mit anonym wird eine Kopie ohne Schüler
     * angelegt und als anonymer Versuch verknüpft. Ein vorhandener Versuch wird geändert.
     */
    @Transactional
    public TestVersuchDto saveTestVersuch(TestVersuchDto v, boolean anonym) {
        TestVersuchEntity ve;
        // An existing attempt keeps its questions and order; only the non-null fields below
        // change.
        if (v.getId() != null && v.getId() > 0) {
            ve = repos.testVersuchEntityRepository.findTestVersuchById(v.getId()).orElseThrow(() -> new MsgException("versuchNotFound"));
        } else {
            ve = new TestVersuchEntity();
            ve.setTest(repos.testVersuchEntityRepository.findTestById(v.getIdTest()).orElseThrow(() -> new MsgException("testNotAvailable")));
            ve.setGruppe(repos.testVersuchEntityRepository.findTestGruppeById(v.getIdGruppe()).orElseThrow(() -> new MsgException("errGroupNotFound")));
            // The student is optional; without one, the attempt and its answers have no user.
            if (v.getIdUser() != null) ve.setUser(repos.userEntityRepository.findById(v.getIdUser()).orElseThrow(() -> new MsgException("userNotFound")));
            // The start date can still be overwritten below by a non-null start date in v.
            ve.setStartdatum(new Date());
            ve.setFinished(false);
            TestInhaltDto t = loadTestInhaltFromDatabase(v.getIdTest());
            TestGruppeDto g = testGruppe(t, v.getIdGruppe());
            // An empty attempt as the current state makes the helper draw the group's full set of
            // questions.
            List<Integer> ids = AdaptHelper.findQuestionsToAdd(new TestVersuchDto(), g);
            // The order is computed from the drawn ids before the answers exist.
            ve.setReihenfolge(Reihenfolge.getReihenfolge(g, t, ids));
            addDetails(ve, ids);
            // The anonymous copy gets the same questions and order but no student. Its answers
            // therefore also get no user.
            if (anonym) {
                TestVersuchEntity an = new TestVersuchEntity();
                an.setTest(ve.getTest());
                an.setGruppe(ve.getGruppe());
                an.setStartdatum(ve.getStartdatum());
                an.setFinished(false);
                an.setReihenfolge(ve.getReihenfolge());
                addDetails(an, ids);
                // The copy is linked to the original and is stored with it.
                ve.setAnonym(an);
            }
        }
        set(v.getFinished(), ve::setFinished);
        set(v.getPunkteIst(), ve::setPunkteIst);
        set(v.getPunkteSoll(), ve::setPunkteSoll);
        set(v.getStartDatum(), ve::setStartdatum);
        set(v.getStopDatum(), ve::setStopdatum);
        set(v.getFocusLost(), ve::setFocusLost);
        set(v.getFocusLostCleared(), ve::setFocusLostCleared);
        set(v.getFocusLostProtokoll(), ve::setFocusLostProtokoll);
        set(v.getIndexStartQuestion(), ve::setIndexStartQuestion);
        set(v.getOpenTestTime(), ve::setOpenTestTime);
        set(v.getUsedForKatalog(), ve::setUsedForKatalog);
        set(v.getLastSelection(), ve::setLastSelection);
        // Save returns the stored entity with its id for the reload.
        ve = repos.testVersuchEntityRepository.save(ve);
        return loadTestVersuchSimple(ve.getId());
    }

    private static <T> void set(T value, Consumer<T> setter) {
        // Null means "not given", so a field can never be reset to null this way.
        if (value != null) setter.accept(value);
    }

    /** hängt für jede Testfrage eine Frage (TestDetail) an den Versuch */
    private void addDetails(TestVersuchEntity ve, List<Integer> idsTestfragen) {
        // The user is copied from the attempt, so it must be set on the attempt before this call.
        for (Integer id : idsTestfragen) {
            TestDetailsEntity td = new TestDetailsEntity();
            td.setTestVersuch(ve);
            td.setUser(ve.getUser());
            // A reference only; the test question is not loaded.
            td.setFrage(repos.testFrageEntityRepository.getReferenceById(id));
            ve.getTestDetails().add(td);
        }
    }

    /**
     * Passt den Versuch an den geänderten Test t an (ohne t der gespeicherte Test): Fragen, die
     * nicht mehr im Test sind, werden gelöscht, fehlende aus den Fragengruppen gezogen, und die
     * Reihenfolge wird neu bestimmt. Gibt den vollständigen Versuch zurück.
     */
    @Transactional
    public TestVersuchDto adaptTestVersuch(TestVersuchDto v, TestInhaltDto t) {
        TestVersuchEntity ve = repos.testVersuchEntityRepository.findTestVersuchById(v.getId()).orElseThrow(() -> new MsgException("versuchNotFound"));
        // The adapted state is checked against t when given, otherwise against the saved test.
        if (t == null) t = loadTestInhaltFromDatabase(ve.getTest().getId());
        TestGruppeDto g = testGruppe(t, ve.getGruppe().getId());
        // Puts all current question ids into one pseudo area, so the helper compares the sets
        // without regard to areas.
        TestVersuchDto alt = new TestVersuchDto();
        alt.getBereiche().add(new TestBereichDetailsDto(null, null, ve.getTestDetails().stream().map(td -> {
            TestDetailDto d = new TestDetailDto();
            d.setIdTestFrage(td.getFrage().getId());
            return d;
        }).collect(Collectors.toList())));
        List<Integer> remove = AdaptHelper.findQuestionsToRemove(alt, g);
        List<Integer> add = AdaptHelper.findQuestionsToAdd(alt, g);
        // Removal comes first, so questions drawn next are added to what remains.
        ve.getTestDetails().removeIf(td -> remove.contains(td.getFrage().getId()));
        addDetails(ve, add);
        // The order is recomputed from all answers kept or added, so an old order entry never
        // refers to a removed question.
        ve.setReihenfolge(Reihenfolge.getReihenfolge(g, t, ve.getTestDetails().stream().map(td -> td.getFrage().getId()).collect(Collectors.toList())));
        repos.testVersuchEntityRepository.save(ve);
        // The given t is passed on, so the result uses the same content as the adaptation.
        return loadTestVersuchComplete(ve.getId(), t);
    }

    public String saveTestVersuchProperties(TestVersuchDto v) {
        // A single repository update with the attempt's fields.
        repos.testVersuchEntityRepository.updateTestVersuch(v);
        return "";
    }

    public String saveTestVersuchStartPos(int idVersuch, String pos) {
        // Saves the start position only.
        repos.testsEntityRepository.updateTestVersuchStartPos(idVersuch, pos);
        return "";
    }

    public String updateTestVersuchProtokoll(int idVersuch, String protokoll) {
        // Replaces the protocol text only.
        repos.testsEntityRepository.updateTestVersuchProtokoll(idVersuch, protokoll);
        return "";
    }

    /** bestätigt, dass der Schüler das Testfenster verlassen hat */
    @Transactional
    public String clearFocusLost(int idVersuch) {
        // The attempt is managed, so the flag is written on commit without an explicit save.
        repos.testVersuchEntityRepository.findTestVersuchById(idVersuch).orElseThrow(() -> new MsgException("versuchNotFound"))
                .setFocusLostCleared(true);
        return "";
    }

    /** löscht den Versuch mit seinen Fragen und Antworten; ein anonymer Versuch wird vorher vom Original gelöst */
    @Transactional
    public String delTestVersuch(int idVersuch) {
        repos.testVersuchEntityRepository.findById(idVersuch).ifPresent(ve -> {
            // The original's link to the anonymous copy is cleared before the copy is deleted.
            if (ve.getParentAnonym() != null) ve.getParentAnonym().setAnonym(null);
            repos.testVersuchEntityRepository.delete(ve);
        });
        return "";
    }

    public List<TestDetailAndAnswer> loadTestAnswersJsonFromVersuch(int idVersuch) {
        return repos.testDetailsEntityRepository.findTestAnswersByTestVersuchsId(idVersuch);
    }

    /** speichert die neu bewerteten Antworten (JSON je TestDetail) und die Punkte des Versuchs */
    @Transactional
    public String scoreTestVersuch(TestScoreDto dto) {
        // One update per answer, writing its JSON.
        dto.getAnswers().forEach(a -> repos.testDetailsEntityRepository.updateTestDetailAnswer(a.getId(), a.getJsonAnswer()));
        // The attempt's target and achieved points are stored last, in the same transaction.
        repos.testVersuchEntityRepository.updateTestVersuchProzent(dto.getIdVersuch(), dto.getPunkteSoll(), dto.getPunkteIst());
        return "";
    }

    /** Punkte eines Versuchs: Schlüssel id, soll, ist */
    public String storeProzentTestVersuch(Map<String, String> m) {
        // A missing key makes parseInt or parseDouble throw, so nothing is updated.
        repos.testVersuchEntityRepository.updateTestVersuchProzent(Integer.parseInt(m.get("id")),
                Double.parseDouble(m.get("soll")), Double.parseDouble(m.get("ist")));
        return "";
    }

    /** Dateien eines TestDetails: Schlüssel id, files */
    public String saveTestDetailFiles(Map<String, String> m) {
        // Missing "files" stores null; a missing or non-numeric "id" throws.
        repos.testDetailsEntityRepository.updateTestDetailFiles(Integer.parseInt(m.get("id")), m.get("files"));
        return "";
    }
}
