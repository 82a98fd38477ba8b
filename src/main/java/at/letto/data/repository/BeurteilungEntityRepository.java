package at.letto.data.repository;

import at.letto.data.dto.PairIntInt;
import at.letto.data.dto.PairIntString;
import at.letto.data.dto.beurteilung.BeurteilungDTO;
import at.letto.data.dto.beurteilung.FremdLehrerDTO;
import at.letto.data.dto.beurteilung.KlassenBeurteilungDTO;
import at.letto.data.dto.beurteilung.KlassenInfoDTO;
import at.letto.data.dto.beurteilung.KompetenzBeurteilungsDTO;
import at.letto.data.dto.beurteilung.LehrerInfoDTO;
import at.letto.data.dto.beurteilung.NoteDTO;
import at.letto.data.dto.beurteilung.StudentDto;
import at.letto.data.dto.beurteilung.StudentGroupDto;
import at.letto.data.dto.beurteilung.TestDTO;
import at.letto.data.dto.beurteilung.TestPunkteDTO;
import at.letto.data.dto.beurteilung.TestversuchDTO;
import at.letto.data.entity.BeurteilungEntity;
import at.letto.data.entity.GegenstandEntity;
import at.letto.data.entity.KlassenbeurteilungEntity;
import at.letto.data.entity.SchuelerKlasseEntity;
import at.letto.data.entity.SchuelergruppeEntity;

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
 * Reads and writes BeurteilungEntity. Most queries also read LehrerKlasse, Klasse, test and
 * student data as DTO projections. The "Global" variants widen idLk to every LehrerKlasse of the
 * same Klasse with the same Gegenstand, and idLk itself is included.
 */
public interface BeurteilungEntityRepository extends JpaRepository<BeurteilungEntity, Integer>, JpaSpecificationExecutor<BeurteilungEntity> {



    @Modifying
    @Query("delete from BeurteilungEntity b " +
            "where b.activity.id in (select a.id from ActivityEntity a join a.test t join t.testVersuche v where v.id =:idTestVersuch )")
    void delBeurteilungenTestversuch(int idTestVersuch);

    /**
     * Loads a single BeurteilungEntity if a BeurteilungEntity with the given user ID and KlassenbeurteilungEntity ID exists
     *
     * @param idKb The ID of the KlassenbeurteilungEntity
     * @param idUser The user ID of the user
     * @return The BeurteilungEntity with the given IDs, otherwise empty Optional
     */
    @Query("select b from BeurteilungEntity b where b.klassenBeurteilung.id =:idKb and b.user.id =:idUser")
    Optional<BeurteilungEntity> findBeurteilungFromKlassenbeurteilungAndUser(@Param("idKb") int idKb, @Param("idUser") int idUser);

    /**
     * Returns the teacher's user id, or null when no LehrerKlasse has this id.
     */
    @Query("select lk.user.id from LehrerKlasseEntity lk where lk.id = :idLk")
    Integer findLehrerID(@Param("idLk") int idLk);


    /**
     * Only Beurteilungen of exactly this LehrerKlasse. The left joins keep rows without a
     * Klassenbeurteilung or activity, and their kb and act values come back null. The path
     * b.beurteilungsartGlobal.name is an implicit inner join, so a row without a global
     * Beurteilungsart is not returned.
     */
    @Query("select new at.letto.data.dto.beurteilung.BeurteilungDTO" +
            "(b.id, b.lehrerKlasse.id, b.user.id, kb.id," +
            "b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.datum, b.note, b.prozent, b.gewicht, b.fragetext, b.input," +
            " act.id, act.name, act.visible) " +
            "FROM BeurteilungEntity b left join b.klassenBeurteilung kb " +
            "left join b.activity act " +
            "where b.lehrerKlasse.id = :idLk")
    List<BeurteilungDTO> findByLK(@Param("idLk") int idLk);


    /**
     * Same projection as findByLK, over all sibling LehrerKlassen. For example, if two teachers
     * share one Gegenstand in a class, both teachers' Beurteilungen are returned.
     */
    @Query("select new at.letto.data.dto.beurteilung.BeurteilungDTO" +
            "(b.id, b.lehrerKlasse.id, b.user.id, kb.id," +
            "b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.datum, b.note, b.prozent, b.gewicht, b.fragetext, b.input," +
            " act.id, act.name, act.visible) " +
            "FROM BeurteilungEntity b " +
            "left join b.klassenBeurteilung kb " +
            "left join b.activity act " +
            "where b.lehrerKlasse.id in " +
            "(select x.id from LehrerKlasseEntity lk join lk.klasse k join k.lehrerKlasses x where lk.gegenstand = x.gegenstand and lk.id=:idLk ) ")
    List<BeurteilungDTO> findGlobalByLK(@Param("idLk") int idLk);

    /**
     * Sorting is by the list order column alone, not by parent. Children of different parents
     * therefore interleave, and each parent's children are in stored order only after grouping by
     * parent id.
     */
    @Query("select new at.letto.data.dto.beurteilung.BeurteilungDTO " +
            "(b.id, b.parent.id, b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.datum, b.note, b.prozent, b.gewicht, b.fragetext, b.input, act.id, act.name, act.visible)" +
            " FROM BeurteilungEntity b " +
            "left join b.activity act " +
            "where b.parent.id in :ids " +
            "order by b.beurteilungen_ORDER")
    List<BeurteilungDTO> findSubBeurteilungen(@Param("ids") Set<Integer> idsParent);

    /**
     * The values 0, '' and false fill the Klassenbeurteilung and activity arguments of the same
     * constructor that findByLK uses, because neither is joined here. The Optional is empty when
     * the id does not exist.
     */
    @Query("select new at.letto.data.dto.beurteilung.BeurteilungDTO " +
            "(b.id, b.lehrerKlasse.id, b.user.id, 0," +
            "b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.datum, b.note, b.prozent, b.gewicht, b.fragetext, b.input," +
            " 0, '', false)" +
            " FROM BeurteilungEntity b " +
            "where b.id = :id")
    Optional<BeurteilungDTO> findBeurteilungDto(@Param("id") int id);

    /**
     * Returns one row per Beurteilung and Fremdlehrer pair. Beurteilungen without a Fremdlehrer
     * are absent because of the inner join.
     */
    @Query("select new at.letto.data.dto.beurteilung.FremdLehrerDTO(b.id, fl.id, fl.nachname, fl.vorname ) FROM BeurteilungEntity b join b.fremdLehrer fl where b.id in :ids")
    List<FremdLehrerDTO> findFremdLehrer(@Param("ids") Set<Integer> ids);

    /**
     * The weight is fixed at 1.0 for Fremdlehrer. The result has the same shape as
     * findLehrerInKlasse, so both lists can be merged.
     */
    @Query("SELECT new at.letto.data.dto.beurteilung.LehrerInfoDTO(u.id, lk.id, u.nachname, u.vorname, 1.0, lk.bezeichnung, lk.config)"
            +" FROM LehrerKlasseEntity lk join lk.fremdLehrer fl join fl.user u where lk.id= :idLk")
    List<LehrerInfoDTO> findFremdLehrerInKlasse(@Param("idLk") int idLk);

    /**
     * distinct collapses repeated Beurteilung, Kompetenz and level rows. The Kompetenz name is
     * always left empty.
     */
    @Query("select distinct new at.letto.data.dto.beurteilung.KompetenzBeurteilungsDTO(b.id, kl.kompetenzID, '', kl.level) FROM BeurteilungEntity b join b.kompetenzenLink kl  where b.id in :ids")
    List<KompetenzBeurteilungsDTO> findKompetenzen(@Param("ids") Set<Integer> ids);

    /**
     * Klassenbeurteilungen of exactly this LehrerKlasse. Rows without an activity or Fremdlehrer
     * are kept, with null fl.id and act values.
     */
    @Query("select new at.letto.data.dto.beurteilung.KlassenBeurteilungDTO(" +
            "b.id, b.lehrerKlasse.id, b.name, b.aufgabenstellung, b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.gewicht, " +
            "b.datum, b.selKompetenz, b.selectedLevel, b.showDateBeurteilung, b.testAllowed, fl.id, act.id, act.name, act.visible, b.klassenBeurteilungen_ORDER)" +
            " FROM KlassenbeurteilungEntity b " +
            "left join b.activity act " +
            "left join b.fremdLehrer fl " +
            " where b.lehrerKlasse.id = :idLk")
    List<KlassenBeurteilungDTO> findKlassenBeurteilungDto(@Param("idLk") int idLk);

    /**
     * Returns null, not an exception, when the id is unknown.
     */
    @Query("select b FROM KlassenbeurteilungEntity b where b.id = :id")
    KlassenbeurteilungEntity findKlassenbeurteilung(@Param("id") int id);

    /**
     * The Optional is empty when the Klassenbeurteilung has no parent or does not exist. There is
     * at most one row because ids are unique.
     */
    @Query("select distinct par FROM KlassenbeurteilungEntity par where par.id in (select distinct b.parent.id from KlassenbeurteilungEntity b where b.id = :id)")
    Optional<KlassenbeurteilungEntity> findParentKlassenbeurteilung(@Param("id") int id);

    /**
     * The same lookup as findParentKlassenbeurteilung, for a Beurteilung.
     */
    @Query("select distinct par FROM BeurteilungEntity par where par.id in (select distinct b.parent.id from BeurteilungEntity b where b.id = :id)")
    Optional<BeurteilungEntity> findParentBeurteilung(@Param("id") int id);

    /**
     * Uses a shorter constructor without dates, Beurteilungsart or Fremdlehrer. Result order is
     * not fixed, so klassenBeurteilungen_ORDER is returned for sorting.
     */
    @Query("select new at.letto.data.dto.beurteilung.KlassenBeurteilungDTO(b.id, b.parent.id, b.name, b.gewicht, b.testAllowed, act.id, act.name, act.visible, b.klassenBeurteilungen_ORDER)" +
            " FROM KlassenbeurteilungEntity b left join b.activity act where b.parent.id in :idsParent")
    List<KlassenBeurteilungDTO> findSubKlassenBeurteilungDto(@Param("idsParent") Set<Integer> idsParent);

    /**
     * Global variant of findKlassenBeurteilungDto: Klassenbeurteilungen of every LehrerKlasse with
     * the same Klasse and Gegenstand.
     */
    @Query("select new at.letto.data.dto.beurteilung.KlassenBeurteilungDTO(" +
            "b.id, b.lehrerKlasse.id, b.name, b.aufgabenstellung, b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.gewicht, " +
            "b.datum, b.selKompetenz, b.selectedLevel, b.showDateBeurteilung, b.testAllowed, fl.id, act.id, act.name, act.visible, b.klassenBeurteilungen_ORDER)" +
            " FROM KlassenbeurteilungEntity b " +
            "left join b.activity act " +
            "left join b.fremdLehrer fl " +
            "where b.lehrerKlasse.id in " +
            "(select x.id from LehrerKlasseEntity lk join lk.klasse k join k.lehrerKlasses x where lk.gegenstand = x.gegenstand and lk.id=:idLk ) ")
    List<KlassenBeurteilungDTO> findGlobalKlassenBeurteilungDto(@Param("idLk") int idLk);

    /**
     * Covers every LehrerKlasse of the class regardless of Gegenstand, so Beurteilungen of all
     * subjects are mixed together.
     */
    @Query("select new at.letto.data.dto.beurteilung.BeurteilungDTO" +
            "(b.id, lk.id, b.user.id, b.klassenBeurteilung.id," +
            "b.beurteilungsartGlobal.name, b.bezeichnerBeurteilungsart, b.datum, b.note, b.prozent, b.gewicht, b.fragetext," +
            " b.input," +
            " act.id, act.name, act.visible) " +
            "FROM BeurteilungEntity b " +
            "join b.lehrerKlasse lk " +
            "join lk.klasse k " +
            "left join b.activity act " +
            "where k.id = :idKlasse")
    List<BeurteilungDTO> findByKlasse(@Param("idKlasse") int idKlasse);

    /**
     * Load all test id's with their id and full path from the activity table
     *
     * @param idLk LehrerKlasse ID
     * @return List of PairIntString of all found tests with their id and full path
     */
    @Query("select new at.letto.data.dto.PairIntString(t.id, a.path)" +
            " from ActivityEntity a join a.test t " +
            "where a.idLk = :idLk")
    List<PairIntString> findTestsWithFullPath(@Param("idLk") int idLk);
    /**
     * Load all global test id's with their id and full path from the activity table
     *
     * @param idLk LehrerKlasse ID
     * @return List of PairIntString of all found tests with their id and full path
     */
    @Query("select new at.letto.data.dto.PairIntString(t.id, a.path)" +
            " from ActivityEntity a join a.test t " +
            "where a.idLk in " +
            "(select x.id from LehrerKlasseEntity lk join lk.klasse k join k.lehrerKlasses x where lk.gegenstand = x.gegenstand and lk.id=:idLk ) ")
    List<PairIntString> findTestsGlobalWithFullPath(@Param("idLk") int idLk);

    /**
     * Load all test id's with their full path from the activity table up until the date semester
     *
     * @param idLk LehrerKlasse ID
     * @param semester Date up until loading is required
     * @return List of PairIntString of all found tests with their id and full path
     */
    @Query("select new at.letto.data.dto.PairIntString(t.id, a.path) " +
            "from ActivityEntity a join a.test t " +
            "where a.idLk = :idLk " +
            "and t.testDatum <= :semester")
    List<PairIntString> findTestsFullPathWinterSemester(@Param("idLk") int idLk, @Param("semester") Date semester);
    /**
     * Load all global test id's with their full path from the activity table up until the date semester
     *
     * @param idLk LehrerKlasse ID
     * @param semester Date up until loading is required
     * @return List of PairIntString of all found tests with their id and full path
     */
    @Query("select new at.letto.data.dto.PairIntString(t.id, a.path) " +
            "from ActivityEntity a join a.test t " +
            "where a.idLk in " +
            "(select x.id from LehrerKlasseEntity lk join lk.klasse k join k.lehrerKlasses x where lk.gegenstand = x.gegenstand and lk.id=:idLk ) "+
            "and t.testDatum <= :semester")
    List<PairIntString> findTestsGlobalFullPathWinterSemester(@Param("idLk") int idLk, @Param("semester") Date semester);

    /**
     * Load all test id's with their full path from the activity table starting from the date semester
     *
     * @param idLk LehrerKlasse ID
     * @param semester Date from which on loading is required
     * @return List of PairIntString of all found tests with their id and full path
     */
    @Query("select new at.letto.data.dto.PairIntString(t.id, a.path) " +
            "from ActivityEntity a join a.test t " +
            "where a.idLk = :idLk " +
            "and t.testDatum >= :semester")
    List<PairIntString> findTestsFullPathSommerSemester(@Param("idLk") int idLk, @Param("semester") Date semester);
    /**
     * Load all global test id's with their full path from the activity table starting from the date semester
     *
     * @param idLk LehrerKlasse ID
     * @param semester Date from which on loading is required
     * @return List of PairIntString of all found tests with their id and full path
     */
    @Query("select new at.letto.data.dto.PairIntString(t.id, a.path) " +
            "from ActivityEntity a join a.test t " +
            "where a.idLk in " +
            "(select x.id from LehrerKlasseEntity lk join lk.klasse k join k.lehrerKlasses x where lk.gegenstand = x.gegenstand and lk.id=:idLk ) " +
            "and t.testDatum >= :semester")
    List<PairIntString> findTestsGlobalFullPathSommerSemester(@Param("idLk") int idLk, @Param("semester") Date semester);

    /**
     * Loads all TestversuchDto used for the catalog of the tests with the ids idTests
     * @param idTests Set of Test ids
     * @return List of TestversuchDto if found, otherwise empty List
     */
    @Query("select new at.letto.data.dto.beurteilung.TestversuchDTO" +
            "(v.id, v.user.id, t.id, v.finished, t.testDatum, v.punkteIst, v.punkteSoll, v.startdatum, t.gewichtung, a.name, a.path, t.mode.id, t.mode.name) " +
            "from ActivityEntity a join a.test t join t.testVersuche v where v.usedForKatalog = true and t.id in :idTests")
    List<TestversuchDTO> findTestVersuche(@Param("idTests") Set<Integer> idTests);

    /**
     * Loads all TestDto for the tests with the ids in idAct
     * @param idAct Set of Test ids
     * @return List of TestDto if found, otherwise empty List
     */
    @Query("select distinct new at.letto.data.dto.beurteilung.TestDTO" +
            "(t.id, a.id, a.idLk, t.gewichtung,t.punkte, a.name, a.path, t.mode.name, glob.name, t.testDatum, g.id, g.gruppenModus) " +
            "from ActivityEntity a join a.test t left join t.gruppierung g left join t.beurteilungsart ba left join ba.beurteilungsart glob where t.id in :idAct")
    List<TestDTO> findTests(@Param("idAct") Set<Integer> idAct);

    /**
     * Loads the group ids and test ids of all tests in groups that contain one of the tests in idAct and more than one test
     * @param idAct Set of Test ids
     * @return one row (group id, test id) per test
     */
    @Query("select t.gruppierung.id, t.id " +
            "from TestsEntity t " +
            "where t.gruppierung.id in (select g.id from TestsEntity t join t.gruppierung g join g.tests tg where t.id in :idAct group by g having count(g)>1) ")
    List<Object[]> findTestGroups(@Param("idAct") Set<Integer> idAct);

    /**
     * Returns one row per test group and Fragengruppe. sum(tf.points) adds the points of the
     * questions in that pair, max(tf.points) is the highest points of one of them. Questions
     * without a Fragengruppe form one row with a null gF.
     */
    @Query("select distinct new at.letto.data.dto.beurteilung.TestPunkteDTO(t.id, gF.id, gF.anzahl, sum(tf.points), max(tf.points)) " +
            "from TestsEntity t join t.testGruppe g join g.testFragen tf " +
            "left join tf.gruppeVonFragen gF " +
            "where t.id in :idAct " +
            "group by g, gF, t.id, gF.anzahl ")
    List<TestPunkteDTO> loadTestPoints(@Param("idAct") Set<Integer> idAct);


    /**
     * Loads all grades of the LehrerKlassen with the same subject in the class of the LehrerKlasse with the id idLk
     *
     * @param idLk LehrerKlasse ID
     * @return List of NoteDTO of the found grades. If none found then empty List
     */
    @Query("SELECT new at.letto.data.dto.beurteilung.NoteDTO" +
            "(n.id, lk.id, n.user.id, n.note, n.mahnung, n.semester) " +
            "FROM NotenEntity n join n.lehrerKlasse lk join lk.klasse k join k.lehrerKlasses lk1 where lk1.id =:idLk and lk.gegenstand=lk1.gegenstand")
    List<NoteDTO> findNoten(@Param("idLk") int idLk);



    /**
     * Loads all students that are in the klasse of the LehrerKlasse with the id idLk
     *
     * @param idLk LehrerKlasse ID
     * @return List of StudentDto of the found students. If none found then empty List
     */
    @Query("SELECT distinct new at.letto.data.dto.beurteilung.StudentDto(s.id, lk.id, s.nachname, s.vorname, s.name, s.sokratesID, 0, '') " +
            "FROM LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk join sk.user s join lk.gegenstand g where lk.id= :idLk" )
    List<StudentDto> findStudents(@Param("idLk") int idLk);


    /**
     * Only groups defined for this LehrerKlasse's Gegenstand count. A student in several such
     * groups yields several rows.
     */
    @Query("SELECT new at.letto.data.dto.beurteilung.StudentGroupDto(sg.id, sk.user.id, sg.gruppenName) " +
            "FROM LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk join sk.schuelerGruppen sg " +
            "join lk.gegenstand g where sg.gegenstand = g and lk.id= :idLk" )
    List<StudentGroupDto> findStudentGroups(@Param("idLk") int idLk);


    /**
     * Loads all important info for the LehrerKlasse with the id idLk
     * @param idLk ID of the LehrerKlasse
     * @return KlassenInfoDTO of the found LehrerKlasse
     */
    @Query("select new at.letto.data.dto.beurteilung.KlassenInfoDTO" +
            "(lk.id, k.name, k.jahrgang, g.name, u.vorname, u.nachname, sj.name, sj.von, sj.bis, sj.semester, k.semester, c.text) " +
            "from LehrerKlasseEntity lk join lk.klasse k join k.schuljahr sj join lk.gegenstand g join lk.user u join k.abteilung a join a.schule s " +
            "join s.globalConfigs c where lk.id = :idLk and c.name like 'lizenz' ")
    KlassenInfoDTO findKlassenInfo(@Param("idLk") int idLk);


    /**
     * Loads all relevant info for the lehrer that are in the same klasse as the lehrer with the lk idLk
     * @param idLk ID of the LehrerKlasse
     * @return List of LehrerInfoDTO containing all found info of the lehrer
     */
    @Query("SELECT new at.letto.data.dto.beurteilung.LehrerInfoDTO(l.user.id, l.id, l.user.nachname, l.user.vorname, " +
            "l.gewichtung, l.bezeichnung, lk.config) FROM LehrerKlasseEntity lk join lk.klasse k join k.lehrerKlasses l " +
            "where l.gegenstand = lk.gegenstand and lk.id= :idLk")
    List<LehrerInfoDTO> findLehrerInKlasse(@Param("idLk") int idLk);

    /**
     * Loads the user gruppe within the LehrerKlasse with the id idLk
     * @param idLk ID of the LehrerKlasse
     * @param idUser ID of the user
     * @return the found Schuelergruppe
     */
    @Query("select sg from LehrerKlasseEntity lk join lk.gegenstand g join g.schuelerGruppen sg join sg.schuelerKlasse sk join sk.user u " +
            "where u.id =:idUser and lk.id = :idLk ")
    SchuelergruppeEntity findUserGruppe(@Param("idLk") int idLk, @Param("idUser") int idUser);

    /**
     * Returns null when no LehrerKlasse has this id.
     */
    @Query("select g from LehrerKlasseEntity lk join lk.gegenstand g where lk.id = :idLk ")
    GegenstandEntity findGegenstand(@Param("idLk") int idLk);

    /**
     * Overload of findUserGruppe that looks up by group id and returns null when none exists.
     */
    @Query("select sg from SchuelergruppeEntity sg where sg.id= :id ")
    SchuelergruppeEntity findUserGruppe(@Param("id") int id);

    /**
     * Returns null when the user is not enrolled in the class. If more than one row matches,
     * Spring Data throws instead of picking one.
     */
    @Query("select sk from LehrerKlasseEntity lk join lk.klasse k join k.schuelerKlasses sk join sk.user u where lk.id = :idLk and u.id = :idUser")
    SchuelerKlasseEntity findSchuelerKlasse(@Param("idLk") int idLk,  @Param("idUser") int idUser);

    /**
     * Load all id's of the BeurteilungEntities in the Schuljahr with the given id.
     *
     * @param idSchuljahr ID of the Schuljahr which is used to search for the BeurteilungEntities
     * @return List of Integers containing the id's of the found BeurteilungEntities
     */
    @Query("select distinct b.id from BeurteilungEntity b join b.lehrerKlasse lk " +
            "join lk.klasse k join k.schuljahr sj where b.id is not null and sj.id = :idSchuljahr")
    List<Integer> findBeurteilungenSchuljahr(@Param("idSchuljahr") int idSchuljahr);

    @Modifying
    @Transactional
    @Query("update LehrerKlasseEntity set gewichtung = :gewicht WHERE id=:id")
    void changeLehrerKlasseGewicht(@Param("id") int id, @Param("gewicht") double gewicht);

    /**
     * Native SQL, so table and column names are database names. Only folder activities are
     * returned, in their stored order, and ?1 binds idLk.
     */
    @Query(value = "select a.path from activity a join activitytype t on t.id = a.idActivityType where t.DESCRIPTION like 'Folder' and a.IDLK = ?1 order by activities_ORDER",nativeQuery = true)
    List<String> findActivitiesInKlasse(@Param("idLk") int idLk);

    /**
     * Grouping returns each LehrerKlasse id once, limited to LehrerKlassen in which the user has
     * at least one Beurteilung in that Schuljahr.
     */
    @Query("select lk.id from BeurteilungEntity b join b.user u join b.lehrerKlasse lk join lk.klasse k join k.schuljahr sj " +
            "where u.id=:idUser and sj.id=:idSj group by lk having count(b)>0")
    List<Integer> findLkIdsWithBeurteilungen(@Param("idSj") int idSj, @Param("idUser") int idUser);
    /**
     * Same as the overload above, across all school years.
     */
    @Query("select lk.id from BeurteilungEntity b join b.user u join b.lehrerKlasse lk " +
            "where u.id=:idUser group by lk having count(b)>0")
    List<Integer> findLkIdsWithBeurteilungen(@Param("idUser") int idUser);

    /**
     * Name: loadAnzahlBeurteilungen <br>
     * Beschreibung: lädt die Anzahl Beurteilungen in den Klassen zurueck
     * @return Liste von PairIntInt mit der ID der LehrerKlasse und der Anzahl ihrer Beurteilungen
     */
    @Query("select new at.letto.data.dto.PairIntInt(lk.id, count (b.id)) from LehrerKlasseEntity lk join lk.beurteilungen b group by lk ")
    List<PairIntInt> loadAnzahlBeurteilungen();
    /**
     * Counts Klassenbeurteilungen per LehrerKlasse. As in loadAnzahlBeurteilungen, the inner join
     * leaves out LehrerKlassen with none instead of reporting 0.
     */
    @Query("select new  at.letto.data.dto.PairIntInt(lk.id, count (b.id)) from LehrerKlasseEntity lk join lk.klassenBeurteilungen b group by lk ")
    List<PairIntInt> loadAnzahlKlassenBeurteilungen();

}
