/*
 * Spring Data JPA repository that reads tests, their attempts (TestVersuch), groups, questions and
 * dashboard rows, and changes single columns by bulk update. Most reads build DTOs directly in
 * JPQL through constructor expressions, so each argument list must match its DTO constructor in
 * order and type. The test is reached through its activity, and classes are reached through the
 * teacher-class link whose id the activity stores in idLk. The update methods are @Modifying and
 * @Transactional and write straight to the database, so entities already loaded in the same
 * persistence context keep their old values until they are refreshed.
 */
package at.letto.data.repository;

import at.letto.data.dto.PairIntString;
import at.letto.data.dto.dashboard.DashboardDto;
import at.letto.data.dto.enums.GroupModes;
import at.letto.data.dto.tests.CreateEmptyTestVersuchDTO;
import at.letto.data.dto.tests.SelectEmptyTestsDTO;
import at.letto.data.dto.tests.TestBereichDto;
import at.letto.data.dto.tests.TestEigenschaftsDto;
import at.letto.data.dto.tests.TestFrageDto;
import at.letto.data.dto.tests.TestGruppeDto;
import at.letto.data.dto.tests.TestVersuchDto;
import at.letto.data.dto.tests.TestsBaseDto;
import at.letto.data.dto.tests.neueTests.NewTests;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.TestVersuchEntity;
import at.letto.data.entity.TestsEntity;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keys are Integer test ids; JpaSpecificationExecutor adds Criteria-built dynamic queries next to
 * the fixed JPQL queries below.
 */
public interface TestsEntityRepository extends JpaRepository<TestsEntity, Integer>, JpaSpecificationExecutor<TestsEntity> {

    /**
     * Shared constructor expression spliced into four queries, so the aliases t (test), a
     * (activity) and g (grouping) must exist in each FROM clause. The literals 0 and '' fill two
     * constructor arguments with constants. When g comes from a left join and the test has no
     * grouping, g.id and g.gruppenModus arrive as null. Adding a field means changing this string
     * and the TestsBaseDto constructor together, and that affects every query using it.
     */
    String testBase="new at.letto.data.dto.tests.TestsBaseDto(t.id, a.id, a.name, g.id, g.gruppenModus, t.mode.id, 0, " +
            "t.ABZUGBEIMEHRFACHANTWORT, t.ANTWORTMISCHEN, t.begrenzung, t.beschreibung, t.dauer, t.dontleave, t.feedback, " +
            "t.FIXREIHENFOLGE, t.focusLostOnSizeChange, t.fragenMischen, t.gewichtung, t.globalUnits, t.modus, t.onRamp, t.password," +
            "t.pdfForStudent, t.punkte, t.showunits, t.start, t.stop, t.testDatum, t.testNr, t.testResults," +
            "t.testStart, t.testStop, t.unitgradingtype, t.unitPenalty, t.unitsLeft, '') ";

    /* --------------------------------------------------------------------------- */
    /* --  Loaders        ---------------------------------------------------------- */
    /* --------------------------------------------------------------------------- */

    @Query("select "+testBase+" from TestsEntity t join t.activity a left join t.gruppierung g where t.id=:id")
    TestsBaseDto loadById(@Param("id") int id);

    /**
     * Mode, class grading, grading and grouping are left-joined, so a test lacking any of them
     * still yields a DTO with nulls there; only the activity is an inner join. The empty string
     * literal fills one constructor slot with a constant.
     */
    @Query("select new at.letto.data.dto.tests.TestEigenschaftsDto(" +
            "t.id, t.start, t.stop, "+
            "t.testStart, t.testStop, t.begrenzung, t.dauer, t.fragenMischen, t.ANTWORTMISCHEN, t.FIXREIHENFOLGE," +
            "t.pdfForStudent, t.onRamp, t.ABZUGBEIMEHRFACHANTWORT, t.testResults, m.erlaubteVersuche, "+
            "a.name, a.visible, t.gewichtung, m.anonym, m.name, m.gesundheitsCheck, a.idLk, "+
            "kb.id, b.id, t.password, t.dontleave, t.focusLostOnSizeChange, '', a.id, t.feedback, t.beschreibung, " +
            "t.testDatum, t.ipRange, g.id, t.params) " +
            "from TestsEntity t join t.activity a left join t.mode m left join a.klassenBeurteilung kb left join a.beurteilung b left join t.gruppierung g " +
            "where t.id = :id")
    Optional<TestEigenschaftsDto> findTestEigenschaftenById(@Param("id")int id);


    /**
     * Walks from the teacher-class link up through class, department and school to that school's
     * global config entry named 'lizenz'; like without wildcards behaves as equality. The result
     * is empty when nothing matches, and Spring Data throws if the join yields more than one row.
     */
    @Query("select x.text from GlobalconfigEntity x join x.schule s join s.abteilungen a join a.klasses k join k.lehrerKlasses lk where x.name like 'lizenz' and lk.id = :idLk")
    Optional<String> findLicenseForTest(@Param("idLk")int idLk);

    /**
     * Same projection as findTestEigenschaftenById, selected by activity id instead of test id;
     * with a plain return type Spring Data returns null when no test belongs to the activity and
     * throws when several do.
     */
    @Query("select new at.letto.data.dto.tests.TestEigenschaftsDto(t.id, t.start, t.stop,  "+
            "t.testStart, t.testStop, t.begrenzung, t.dauer, t.fragenMischen, t.ANTWORTMISCHEN, t.FIXREIHENFOLGE," +
            "t.pdfForStudent, t.onRamp, t.ABZUGBEIMEHRFACHANTWORT, t.testResults, m.erlaubteVersuche, "+
            "a.name, a.visible, t.gewichtung, m.anonym, m.name, m.gesundheitsCheck, a.idLk, "+
            "kb.id, b.id, t.password, t.dontleave, t.focusLostOnSizeChange, '', a.id, t.feedback, t.beschreibung, " +
            "t.testDatum, t.ipRange, g.id, t.params) " +
            "from TestsEntity t join t.activity a left join t.mode m left join a.klassenBeurteilung kb left join a.beurteilung b  left join t.gruppierung g where a.id = :id")
    TestEigenschaftsDto findTestEigenschaftenByActivityId(@Param("id")int activityId);

    // hole gruppenModus aus Gruppierung des Testes
    @Query("select g.gruppenModus from TestsEntity t join t.gruppierung g where t.id = :idTest")
    GroupModes loadGruppenModus(@Param("idTest")int idTest);

    // hole alle TestVersuche, zu denen im Zeitraum Antworten gespeichert wurden
    @Query("select distinct v.id from TestAntwortEntity ta join ta.testDetail td join td.testVersuch v join v.test t join t.activity a where ta.timestamp > :start and ta.timestamp < :stop and a.idLk= :idLk")
    List<Integer> findTestVersucheInTimePeriod(@Param("start")Date start, @Param("stop")Date stop, @Param("idLk")int idLK);

    // findet Schüler-Test-Kombinationen ohne Testversuch, für die ein leerer Testversuch angelegt werden soll
    @Query("select distinct new at.letto.data.dto.tests.CreateEmptyTestVersuchDTO(t.id, u.id)  " +
            "from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk  join t.mode m join sk.user u " +
            "where t.testDatum < :date and lk.id = a.idLk and lk.id =  :idLk and m.testversuchAnlegen=true and u.id NOT IN (" +
            "   select v.user.id from TestVersuchEntity v where v.test = t and v.user = u " +
            ")")
    List<CreateEmptyTestVersuchDTO> findStudentsForCreateVersuch(@Param("date")Date date, @Param("idLk")int idLk);

    // findet Schüler-Test-Kombinationen ohne Testversuch, eingeschränkt auf eine Liste von Test-Ids
    @Query("select distinct new at.letto.data.dto.tests.CreateEmptyTestVersuchDTO(t.id, u.id)  " +
            "from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk  join t.mode m join sk.user u " +
            "where t.id in :idTests and lk.id = a.idLk and u.id NOT IN (" +
            "   select v.user.id from TestVersuchEntity v where v.test = t and v.user = u" +
            ")")
    List<CreateEmptyTestVersuchDTO> findStudentsForCreateVersuch(@Param("idTests")Set<Integer> idTests);

    // Gibt Tests, in welchen Schüler noch keinen Versuch haben, gefiltert nach Beurteilungsart
    @Query("select distinct new at.letto.data.dto.tests.SelectEmptyTestsDTO(t.id, a.name, count(sk), false, t.mode.name)  " +
            "from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk  " +
            "join t.mode ba join sk.user u " +
            "where t.testDatum < :date and lk.id = a.idLk and lk.id = :idLk and ba.id in :beurteilungsart and u.id NOT IN (" +
            "   select v.user.id from TestVersuchEntity v where v.test = t and v.user = u " +
            ")" +
            "group by a, t")
    List<SelectEmptyTestsDTO> findTestsForCreateVersuch(@Param("date")Date date, @Param("idLk")int idLk, @Param("beurteilungsart")List<Integer> beurteilungsart);

    // Liste aller Tests mit der Anzahl ihrer nicht beendeten Testversuche
    @Query("select distinct new at.letto.data.dto.tests.SelectEmptyTestsDTO(t.id, a.name, count(distinct v), false, t.mode.name)  " +
            "from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk  join t.mode ba join t.testVersuche v " +
            "where t.testDatum < :date and lk.id = a.idLk and lk.id =  :idLk and ba.id in :beurteilungsart and v.finished = false " +
            "group by a, t")
    List<SelectEmptyTestsDTO> findOpenVersuche(@Param("date")Date date,@Param("idLk")int idLk, @Param("beurteilungsart")List<Integer> beurteilungsart );

    /**
     * Ids without a matching attempt are simply absent, so the list can be shorter than the input,
     * and its order is not tied to the order of the ids.
     */
    @Query("select v from TestVersuchEntity v where v.id in :idVersuche")
    List<TestVersuchEntity> findTestVersucheById(@Param("idVersuche")List<Integer> idVersuche);

    /**
     * In this query and the three after it, paths such as v.user and v.gruppe in the select are
     * implicit inner joins, so an attempt lacking a user or a group is not returned. parentAnonym
     * is left-joined, so an.id is null for an attempt without one. The display name is built as
     * "nachname vorname" with one space between.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(" +
            "v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
            "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName,"+
            "v.indexStartQuestion, v.openTestTime,"+
            "an.id,"+
            "v.reihenfolge, "+
            "v.user.name, concat(v.user.nachname,' ',v.user.vorname), v.user.sokratesID, "+
            "v.lastSelection ) " +
            "from TestVersuchEntity v left join v.parentAnonym an where v.test.id = :idTest")
    List<TestVersuchDto> findTestVersucheByTestId(@Param("idTest")int idTest);

    /**
     * Same projection as findTestVersucheByTestId, limited to attempts with finished = false; all
     * four TestVersuchDto queries call one constructor and must keep identical argument lists.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(" +
            "v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
            "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName,"+
            "v.indexStartQuestion, v.openTestTime,"+
            "an.id,"+
            "v.reihenfolge, "+
            "v.user.name, concat(v.user.nachname,' ',v.user.vorname), v.user.sokratesID , "+
            "v.lastSelection ) " +
            "from TestVersuchEntity v left join v.parentAnonym an "+
            "where v.finished = false and v.test.id = :idTest")
    List<TestVersuchDto> findOpenTestVersucheByTestId(@Param("idTest")int idTest);

    /**
     * Returns a list because nothing here limits a user to one attempt per test; an empty list
     * means the user has no attempt in that test.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(" +
            "v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
            "v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName,"+
            "v.indexStartQuestion, v.openTestTime," +
            "an.id,"+
            "v.reihenfolge, "+
            "v.user.name, concat(v.user.nachname,' ',v.user.vorname), v.user.sokratesID , "+
            "v.lastSelection ) " +
            "from TestVersuchEntity v left join v.parentAnonym an "+
            "where v.user.id = :idUser and v.test.id = :idTest")
    List<TestVersuchDto> findTestVersucheByUserId(@Param("idUser")int idUser,@Param("idTest") int idTest);


    /**
     * Single attempt by primary key; the Optional is empty for an unknown id or when the inner
     * joins on user or group drop the row.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(" +
            "v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, " +
            "v.startdatum, v.stopdatum,  v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName," +
            "v.indexStartQuestion, v.openTestTime," +
            "an.id,"+
            "v.reihenfolge, "+
            "v.user.name, concat(v.user.nachname,' ',v.user.vorname), v.user.sokratesID , "+
            "v.lastSelection ) "+
            "from TestVersuchEntity v left join v.parentAnonym an "+
            "where v.id = :idTestversuch")
    Optional<TestVersuchDto> findTestVersuchDto(@Param("idTestversuch") int idTestVersuch);

    /**
     * Groups whose test reference points directly at the test; groups linked only through a parent
     * are not returned.
     */
    @Query("select new at.letto.data.dto.tests.TestGruppeDto(g.id, g.test.id, g.gruppenName) " +
            "from TestGruppeEntity g where g.test.id = :idTest ")
    List<TestGruppeDto> findTestGruppen(@Param("idTest")int idTest);

    /**
     * Selects groups by their parent's test, so only the level below the test's own groups comes
     * back, carrying each area's percentage share and its threshold for a positive result.
     */
    @Query("select new at.letto.data.dto.tests.TestBereichDto(g.id, g.parent.id, g.gruppenName, g.prozentBereich, g.prozentForPositiv) " +
            "from TestGruppeEntity g where g.parent.test.id = :idTest ")
    List<TestBereichDto> findTestBereiche(@Param("idTest")int idTest);

    /**
     * Loads questions for many groups at once; the sort on orderColumn runs across all groups, not
     * within each, so a caller needing per-group order must split by testGruppe id. Question group
     * and category are left-joined, so their ids and fg.anzahl are null for ungrouped or
     * uncategorised questions.
     */
    @Query("select new at.letto.data.dto.tests.TestFrageDto(" +
            "f.id, q.id, f.testGruppe.id, c.id, f.points, f.gruppeVonFragen.id , fg.anzahl, q.name, q.questionType) " +
            "from TestFrageEntity f join f.question q left join f.gruppeVonFragen fg left join q.category c " +
            "where f.testGruppe.id in :ids order by f.orderColumn")
    List<TestFrageDto> findTestFragen(@Param("ids")Set<Integer> idTestGruppen);

    /**
     * Grouping by gr.id collapses all questions of one question group into a single row with that
     * group's anzahl, e.g. six questions in a group with anzahl 2 give one entry 2. The inner
     * joins leave out ungrouped questions, which getAnzahlFragenOhneGruppen counts instead.
     */
    @Query("select gr.anzahl from TestVersuchEntity v join v.gruppe g join g.testFragen f join f.gruppeVonFragen gr where v.id = :idTestVersuch " +
            " group by gr.id ")
    List<Integer> getAnzahlFragenInGruppen(@Param("idTestVersuch")int idTestVersuch);

    /**
     * The left join combined with gr.id is null keeps only questions of the attempt's group that
     * belong to no question group; the result is 0 for an unknown attempt id.
     */
    @Query("select count(f) from TestVersuchEntity v join v.gruppe g join g.testFragen f left join f.gruppeVonFragen gr where gr.id is null " +
            "and v.id = :idTestVersuch ")
    long getAnzahlFragenOhneGruppen(@Param("idTestVersuch") int idTestVersuch);

    /**
     * Filtering on the detail's primary key gives at most one row, so the result is 1 when the
     * detail exists and its question belongs to a test group, and 0 otherwise.
     */
    @Query("select count(td) from TestDetailsEntity td join td.frage f join f.testGruppe g where td.id =:idTestDetail")
    long checkTestDetailInTest(@Param("idTestDetail") int idTestDetail);

    /**
     * Inner join from activity to test; returns null when no activity owns the test id.
     */
    @Query("select a from ActivityEntity a join a.test t where t.id = :id")
    ActivityEntity findActivityByTestId(@Param("id") int idTest);

    //Alle Versuche und die AnonymenVersuche zu einem Test bekommen
    @Query("select v from TestVersuchEntity v left join v.parentAnonym an join v.test t where t.id = :idTest")
    List<TestVersuchEntity> findTestVersucheEntities(@Param("idTest") int idTest);



    /**
     * Writes the weighting without loading the entity, so a TestsEntity already loaded in the same
     * persistence context still shows the old gewichtung.
     */
    @Modifying
    @Transactional
    @Query("update TestsEntity set gewichtung = :gewicht where id in :idTest")
    void changeGewichtung(@Param("idTest") int idTest, @Param("gewicht") double gewicht);

    /**
     * Sets the stop date and the stop flag in one statement, so both change together or neither
     * does.
     */
    @Modifying
    @Transactional
    @Query("update TestsEntity set testStop = :stopdate, stop = :stop where id = :id")
    void changeStop(@Param("id")int id , @Param("stopdate") Date testStop , @Param("stop") boolean stop);

    /**
     * Sets the usedForKatalog marker for one attempt; the next method writes the same column for a
     * list, and Java picks between them by the argument type.
     */
    @Modifying
    @Transactional
    @Query("update TestVersuchEntity set usedForKatalog = :used where id in :idVersuch")
    void markTestVersuchInDb(@Param("idVersuch")int id, @Param("used")int used);

    /**
     * List form of the marker update: every attempt whose id is in the list gets the same used
     * value in one statement.
     */
    @Modifying
    @Transactional
    @Query("update TestVersuchEntity set usedForKatalog = :used where id in :idVersuche")
    void markTestVersuchInDb(@Param("idVersuche")List<Integer> ids, @Param("used")int used);


    /**
     * indexStartQuestion is written as a String, so the caller decides its format; the statement
     * only stores it.
     */
    @Modifying
    @Transactional
    @Query("update TestVersuchEntity set indexStartQuestion = :pos where id = :idVersuch")
    void updateTestVersuchStartPos(@Param("idVersuch") int idVersuch, @Param("pos") String position);


    /**
     * Overwrites both the answer JSON and the individual feedback in one statement; passing null
     * for either one writes null into that column.
     */
    @Modifying
    @Transactional
    @Query("update TestDetailsEntity set individualFeedback = :fb, testAntwortJson = :json where id = :id")
    void updateTestDetail(@Param("id")int idTestDetail, @Param("json")String testAntwortJson, @Param("fb") String individualFeedback);

    /**
     * Replaces the whole focus-lost protocol rather than appending, so the caller must pass the
     * complete text including earlier entries.
     */
    @Modifying
    @Transactional
    @Query("update TestVersuchEntity set focusLostProtokoll = :protokoll where id = :idVersuch")
    void updateTestVersuchProtokoll(@Param("idVersuch")int idVersuch, @Param("protokoll") String protokoll);

    // Alle Tests einer Gruppierung finden
    @Query("select "+testBase+" from TestsEntity t join t.activity a  join t.gruppierung g where g.id in (select t1.gruppierung.id from TestsEntity t1 where t1.id=:idTest)")
    List<TestsBaseDto> findTestsInGruppierungen(@Param("idTest") int idTest);

    // loadTestInFolder
    @Query("select "+testBase+" from TestsEntity t join t.activity a left join a.klassenBeurteilung kb left join  a.beurteilung b left join t.gruppierung g where a.parentFolder.id=:idParent")
    List<TestsBaseDto> loadTestInFolder(@Param("idParent")int idParent);

    // loadTestsInLk
    @Query("select "+testBase+" from TestsEntity t join t.activity a  left join a.klassenBeurteilung kb left join  a.beurteilung b left join t.gruppierung g where a.lehrerKlasse.id=:idLk")
    List<TestsBaseDto> loadTestsInLk(@Param("idLk")int idLk);

    // loadTestTypes
    @Query("select new at.letto.data.dto.PairIntString(count(typ.name), typ.name) from TestsEntity t join t.activity a join t.mode typ where a.idLk=:idLk group by typ.name")
    List<PairIntString> loadTestTypes(@Param("idLk")int idLk);

    // Dashboard - laden der gestarteten Tests. Beinhaltet open Tests wo der Student schon angefangen hat
    @Query("select new at.letto.data.dto.dashboard.DashboardDto(a.id, t.id, a.name, lk.gegenstand.kuerzel,a.path, t.testDatum, v.startdatum, v.punkteIst, v.punkteSoll, t.stop, t.testStop, 0.0, f.id, f.visible) "
            +"from ActivityEntity a left join a.parentFolder f "
            +" join a.test t join t.testVersuche v ,LehrerKlasseEntity lk where a.visible = true and lk.id = a.idLk and v.finished = false and v.user.id =:idUser and lk.klasse.schuljahr.id = :idSchuljahr "
            + "and not exists (select v1 from t.testVersuche v1 where v1.finished=true and v1.user.id = :idUser)")
    List<DashboardDto> loadDashboardStarted(int idUser,int idSchuljahr);


    // Dashboard - laden aller Tests, zu denen der Benutzer noch keinen Versuch hat
    @Query("select new at.letto.data.dto.dashboard.DashboardDto(a.id, t.id, a.name, lk.gegenstand.kuerzel,a.path, t.testDatum, t.stop, t.testStop, f.id, f.visible) "
            +"from ActivityEntity a left join a.parentFolder f join a.test t, LehrerKlasseEntity lk, SchuelerKlasseEntity sk where a.visible = true and lk.id = a.idLk and sk.klasse = lk.klasse "
            + "and sk.user.id = :idUser"
            + " and lk.klasse.schuljahr.id = :idSchuljahr "
            + "and t.id not in (select t1.id from TestsEntity t1 join t1.testVersuche v1 where t1.id = t.id and  v1.user = sk.user)")
    List<DashboardDto> loadDashboardNotStarted(int idUser,int idSchuljahr);

    // neue Tests aus testdatum
    @Query("select new at.letto.data.dto.tests.neueTests.NewTests(t.id, a.id, a.name, k.name, sj.name, g.kuerzel, u.name, '','', "
            +"a.visible, m.name, t.testStart, t.testStop) "
            +"from TestsEntity t join t.activity a, LehrerKlasseEntity lk join lk.klasse k join lk.gegenstand g join lk.user u join k.schuljahr sj join t.mode m where lk.id=a.idLk  and t.testDatum > :search and t.activity.visible=true")
    List<NewTests> loadNewTests(Date search);

    /**
     * Native SQL on table tests and column idGruppierung, outside the entity mapping, that assigns
     * the grouping id to every listed test.
     */
    @Modifying
    @Transactional
    @Query(value = "update tests set idGruppierung=:id where id in :testIDs",nativeQuery = true)
    void setGruppierung(@Param("id") int id, @Param("testIDs") List<Integer> testIDs);

    /**
     * Clears the grouping from tests that hold this id but are not in the list; run together with
     * setGruppierung on the same list, the grouping ends up containing exactly the listed tests.
     */
    @Modifying
    @Transactional
    @Query(value = "update tests set idGruppierung=null where idGruppierung=:id and id not in :testIDs",nativeQuery = true)
    void removeGruppierung(@Param("id") int id, @Param("testIDs") List<Integer> testIDs);
}
