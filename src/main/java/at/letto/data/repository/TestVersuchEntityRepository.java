/*
 * Spring Data JPA repository that reads and updates test attempts (TestVersuchEntity) and the
 * tests, groups, questions and activities around them. Most reads are JPQL constructor projections
 * straight into DTOs, so callers get flat data without loading entity graphs. One set of queries
 * finds students in a teacher-class link who still lack an attempt for a test, to create empty
 * attempts or list such tests. The update methods write attempt columns with bulk JPQL or native
 * SQL, so entities already loaded in the current persistence context keep their old values.
 */
package at.letto.data.repository;

import at.letto.data.dto.testVersuch.MarkVersuchDto;
import at.letto.data.dto.tests.CreateEmptyTestVersuchDTO;
import at.letto.data.dto.tests.SelectEmptyTestsDTO;
import at.letto.data.dto.tests.TestBereichDto;
import at.letto.data.dto.tests.TestFrageDto;
import at.letto.data.dto.tests.TestGruppeDto;
import at.letto.data.dto.tests.TestVersuchDto;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.TestFrageEntity;
import at.letto.data.entity.TestGruppeEntity;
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
 * Besides the standard CRUD and Specification queries for attempts keyed by Integer id, the
 * interface holds lookups for other entity types that the attempt logic needs.
 */
public interface TestVersuchEntityRepository extends JpaRepository<TestVersuchEntity, Integer>, JpaSpecificationExecutor<TestVersuchEntity> {

    /**
     * Returns each attempt id once if it has at least one answer with a timestamp strictly between
     * start and stop, so an answer stamped exactly at start or stop does not count; idLk filters
     * through the test's activity.
     */
    @Query("select distinct v.id from TestAntwortEntity ta join ta.testDetail td join td.testVersuch v join v.test t join t.activity a where ta.timestamp > :start and ta.timestamp < :stop and a.idLk = :idLk")
    List<Integer> findTestVersucheInTimePeriod(@Param("start") Date start, @Param("stop") Date stop,@Param("idLk") int idLk);


    /**
     * Pairs the activity with the teacher-class row through lk.id = a.idLk, then lists (test id,
     * user id) for each student of that class whose test is dated before date, whose mode allows
     * creating attempts, and who has no attempt for that test yet; distinct drops repeats from
     * multiple class memberships.
     */
    @Query("select distinct new at.letto.data.dto.tests.CreateEmptyTestVersuchDTO(t.id, u.id) "+
            " from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk "+
            " join t.mode m join sk.user u where t.testDatum < :date and lk.id = a.idLk"+
            " and lk.id =  :idLk and m.testversuchAnlegen=true and u.id NOT IN "+
            " (   select v.user.id from TestVersuchEntity v where v.test = t and v.user = u )")
    List<CreateEmptyTestVersuchDTO> findStudentsForCreateVersuch(@Param("date") Date date, @Param("idLk") int idLk);

    /**
     * Same student selection, but for the given test ids only, with no date or mode condition.
     */
    @Query("select distinct new at.letto.data.dto.tests.CreateEmptyTestVersuchDTO(t.id, u.id) "+
            " from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk "+
            " join t.mode m join sk.user u where t.id in :idTests and lk.id = a.idLk"+
            " and u.id NOT IN "+
            " (   select v.user.id from TestVersuchEntity v where v.test = t and v.user = u )")
    List<CreateEmptyTestVersuchDTO> findStudentsForCreateVersuch(@Param("idTests") Set<Integer> idTests);

    /**
     * Per activity and test, counts student-class rows still lacking an attempt; for example, 30
     * students with 4 attempts give 26. The false literal fills the DTO's flag, and
     * beurteilungsart holds mode ids.
     */
    @Query("select distinct new at.letto.data.dto.tests.SelectEmptyTestsDTO(t.id, a.name, count(sk), false, t.mode.name) "+
            " from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk "+
            " join t.mode ba join sk.user u where t.testDatum < :date and lk.id = a.idLk"+
            " and lk.id =  :idLk and ba.id in :beurteilungsart and u.id NOT IN "+
            " (   select v.user.id from TestVersuchEntity v where v.test = t and v.user = u )"+
            "group by a, t")
    List<SelectEmptyTestsDTO> findTestsForCreateVersuch(@Param("date") Date date, @Param("idLk") int idLk,@Param("beurteilungsart") List<Integer> beurteilungsart);

    /**
     * Counts unfinished attempts per test; the student join multiplies rows by class size, so
     * count(distinct v) is needed to count each attempt once.
     */
    @Query("select distinct new at.letto.data.dto.tests.SelectEmptyTestsDTO(t.id, a.name, count(distinct v), false, t.mode.name) "+
            " from ActivityEntity a join a.test t , LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk "+
            " join t.mode ba join t.testVersuche v where t.testDatum < :date and lk.id = a.idLk"+
            " and lk.id =  :idLk and ba.id in :beurteilungsart"+
            " and v.finished = false "+
            " group by a, t")
    List<SelectEmptyTestsDTO> findOpenVersuche(@Param("date") Date date, @Param("idLk") int idLk,@Param("beurteilungsart") List<Integer> beurteilungsart);


    /**
     * Empty Optional when no test has this id.
     */
    @Query("select t from TestsEntity t where t.id = :id")
    Optional<TestsEntity> findTestById(int id);

    @Query("select g from TestGruppeEntity g where g.id = :id")
    Optional<TestGruppeEntity> findTestGruppeById(@Param("id") int id);

    @Query("select v from TestVersuchEntity v where v.id = :id")
    Optional<TestVersuchEntity> findTestVersuchById(@Param("id") int id);

    @Query("select v from TestVersuchEntity v where v.id in :idVersuche")
    List<TestVersuchEntity> findTestVersucheById(@Param("idVersuche") List<Integer> idVersuche);

    /**
     * The left join keeps attempts without an anonymous parent, giving a null an.id, while the
     * paths through v.user and v.gruppe are inner joins, so attempts missing either are not
     * returned. The display name is built as last name, space, first name.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime,an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID, v.lastSelection ) from TestVersuchEntity v left join v.parentAnonym an where v.test.id = :idTest")
    List<TestVersuchDto> findTestVersucheByTestId(@Param("idTest") int idTest);

    /**
     * Same projection as findTestVersucheByTestId, restricted to unfinished attempts.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime,an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID, v.lastSelection ) from TestVersuchEntity v left join v.parentAnonym an where v.finished = false and v.test.id = :idTest")
    List<TestVersuchDto> findOpenTestVersucheByTestId(@Param("idTest") int idTest);

    /**
     * A list, since one user may hold several attempts for the same test.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime,an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID, v.lastSelection ) from TestVersuchEntity v left join v.parentAnonym an where v.user.id = :idUser and v.test.id = :idTest")
    List<TestVersuchDto> findTestVersucheByUserId(@Param("idUser") int idUser, @Param("idTest") int idTest);

    /**
     * Returns null when no attempt has this id, because the return type is not Optional.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime,an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID, v.lastSelection ) from TestVersuchEntity v left join v.parentAnonym an where v.id = :idTestversuch")
    TestVersuchDto findTestVersuchDto(@Param("idTestversuch") int idTestversuch);

    /**
     * Only groups attached directly to the test; groups one level below are read by
     * findTestBereiche.
     */
    @Query("select new at.letto.data.dto.tests.TestGruppeDto(g.id, g.test.id, g.gruppenName) from TestGruppeEntity g where g.test.id = :idTest")
    List<TestGruppeDto> findTestGruppen(@Param("idTest") int idTest);

    /**
     * Selects groups whose parent group belongs to the test, with their percentage range and pass
     * threshold.
     */
    @Query("select new at.letto.data.dto.tests.TestBereichDto(g.id, g.parent.id, g.gruppenName, g.prozentBereich, g.prozentForPositiv) from TestGruppeEntity g where g.parent.test.id = :idTest")
    List<TestBereichDto> findTestBereiche(@Param("idTest") int idTest);

    /**
     * Native SQL, so table and column names must match the database schema. The left join gives
     * null gruppierung and anzahlInGruppe for questions outside any question group. Rows are
     * sorted only by the stored list order, so questions from several group ids can interleave.
     */
    @Query(value ="select f.id as id, q.id as idQuestion, f.idTestGruppe as idTestGruppe, f.points as points, " +
            "f.GRUPPEVONFRAGEN_ID as gruppierung, fg.anzahl as anzahlInGruppe, q.name as name " +
            "from testFrage f join question q on q.id = f.idQuestion " +
            "left join fragengruppe fg on fg.ID = f.GRUPPEVONFRAGEN_ID where f.idTestGruppe in :ids order by f.testFragen_ORDER ",nativeQuery = true)
    List<TestFrageDto> findTestFragen(@Param("ids") Set<Integer> ids);

    @Query("select f from TestFrageEntity f where f.id =:id")
    Optional<TestFrageEntity> findTestFrageEntity(@Param("id") int id);

    /**
     * group by gr.id yields one anzahl per question group used in the attempt's group; three
     * questions in one group with anzahl 2 give a single entry 2.
     */
    @Query("select gr.anzahl from TestVersuchEntity v join v.gruppe g join g.testFragen f join f.gruppeVonFragen gr where v.id = :idTestVersuch  group by gr.id ")
    List<Integer> getAnzahlFragenInGruppen(@Param("idTestVersuch") int idTestVersuch);

    /**
     * The left join followed by gr.id is null counts only questions of the attempt's group that
     * belong to no question group; two such questions plus any grouped ones give 2.
     */
    @Query("select count(f) from TestVersuchEntity v join v.gruppe g " +
            "    join g.testFragen f left join f.gruppeVonFragen gr " +
            "    where gr.id is null and v.id = :idTestVersuch ")
    long getAnzahlFragenOhneGruppen(@Param("idTestVersuch") int idTestVersuch);

    /**
     * Yields 1 when the test detail exists and its question sits in a test group, else 0, since
     * both inner joins drop details lacking either.
     */
    @Query("select count(td) from TestDetailsEntity td join td.frage f join f.testGruppe g where td.id =:idTestDetail")
    long checkTestDetailInTest(@Param("idTestDetail") int idTestDetail);

    /**
     * Same result as findTestVersucheByTestId, written with an explicit join on the test.
     */
    @Query("select new at.letto.data.dto.tests.TestVersuchDto(v.id, v.user.id, v.test.id, v.gruppe.id, v.finished, v.punkteIst, v.punkteSoll, v.startdatum, v.stopdatum, v.focusLost, v.focusLostCleared, v.focusLostProtokoll, v.gruppe.gruppenName, v.indexStartQuestion, v.openTestTime,an.id, v.reihenfolge, v.user.name, concat(v.user.nachname, ' ', v.user.vorname), v.user.sokratesID, v.lastSelection ) from TestVersuchEntity v left join v.parentAnonym an  join v.test t where t.id = :idTest")
    List<TestVersuchDto> findTestVersucheDto(@Param("idTest") int idTest);

    /**
     * Returns full entities; the left join on parentAnonym neither filters nor adds rows.
     */
    @Query("select v from TestVersuchEntity v left join v.parentAnonym an join v.test t where t.id = :idTest")
    List<TestVersuchEntity> findTestVersucheEntities(@Param("idTest") int idTest);

    @Query("select a from ActivityEntity a where a.id = :id")
    Optional<ActivityEntity> findActivity(@Param("id") int id);

    @Query("select a from ActivityEntity a join a.test t where t.id = :id")
    Optional<ActivityEntity> findActivityByTestId(@Param("id") int id);

    // alle bewerteten Versuche aus den Tests, welche im Katalog verwendet wurden
    // oder Testversuche wurden aus der Markierungsliste bei bewerteten Tests entfernt

    @Modifying
    @Transactional
    @Query("update TestVersuchEntity set usedForKatalog = :used where id = :idVersuch")
    void markTestVersuchInDb(@Param("idVersuch") int idVersuch, @Param("used") int used);

    /**
     * Bulk form of markTestVersuchInDb for several attempts at once; usedForKatalog is stored as
     * an int flag.
     */
    @Modifying
    @Transactional
    @Query("update TestVersuchEntity set usedForKatalog = :used where id in :idVersuche")
    void markTestVersucheInDb(@Param("idVersuche") List<Integer> idVersuche, @Param("used") int used);


    /**
     * Walks from the given test to its gruppierung and on to every test in it, returning the given
     * user's attempts across all of those tests with the fields needed to mark them for the
     * catalog.
     */
    @Query("select new at.letto.data.dto.testVersuch.MarkVersuchDto(v.id, v.punkteIst, v.punkteSoll, v.startdatum, v.usedForKatalog) from TestsEntity t join t.gruppierung g join g.tests t1 join t1.testVersuche v where t.id = :idTest and v.user.id = :idUser")
    List<MarkVersuchDto> loadMarkVers(@Param("idTest") int idTest, @Param("idUser") int idUser);

    // ************************************************************** Update Methods *******************************************

    // -- update testVersuch ----------------------------------------------
    @Modifying
    @Transactional
    @Query(value="update testVersuch set FINISHED=:#{#v.finished}, PUNKTEIST=:#{#v.punkteIst}, PUNKTESOLL=:#{#v.punkteSoll}, USEDFORKATALOG=:#{#v.usedForKatalog}, FOCUSLOST=:#{#v.focusLost} , FOCUSLOSTPROTOKOLL=:#{#v.focusLostProtokoll}, FOCUSLOSTCLEARED=:#{#v.focusLostCleared} , STOPDATUM=:#{#v.stopDatum}  where id = :#{#v.id}", nativeQuery = true)
    void updateTestVersuch(@Param("v") TestVersuchDto v);

    /**
     * Binds by name, so the soll-before-ist argument order does not matter; only the two point
     * columns change.
     */
    @Modifying
    @Transactional
    @Query(value="update testVersuch set PUNKTEIST=:ist, PUNKTESOLL=:soll where id = :id", nativeQuery = true)
    void updateTestVersuchProzent(@Param("id") int id, @Param("soll") double soll, @Param("ist") double ist);

    /**
     * Stores a test detail id in the attempt's LASTSELECTION column.
     */
    @Modifying
    @Transactional
    @Query(value="update testVersuch set LASTSELECTION=:idTd where id = :id", nativeQuery = true)
    void selDetailInTestVersuch(@Param("id") int id, @Param("idTd") int idTd);

}
