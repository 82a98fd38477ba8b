/*
 * Serves base school data through POST endpoints under /data/auth/user/base: school years,
 * classes, teacher-class links, subjects, teachers and users, pupils, activity types, activities,
 * tests, external teachers and internet links. No handler does work itself; each one passes a
 * method reference, the object that owns it and the request body (or values read from it) to
 * ResponseTools.getResponse, which returns the result as a DtoAndMsg inside a ResponseEntity.
 * Reads go to repositories held by the injected AllRepositories group, while changes to activities
 * and the clone endpoint go through ActivityService. Reads also use POST, with ids and names sent
 * as the raw request body.
 */
package at.letto.data.controller;

import at.letto.data.dto.activity.ActivityBaseDto;
import at.letto.data.dto.activity.ActivityDto;
import at.letto.data.dto.activity.InsertHtmlActivities;
import at.letto.data.dto.activity.RetHtmlActivity;
import at.letto.data.dto.activitytype.ActivitytypeBaseDto;
import at.letto.data.dto.beurteilung.LehrerInfoDTO;
import at.letto.data.dto.gegenstand.GegenstandBaseDto;
import at.letto.data.dto.inetlinks.InetlinksBaseDto;
import at.letto.data.dto.klasse.KlasseBaseDto;
import at.letto.data.dto.lehrerKlasse.LehrerKlasseBaseDto;
import at.letto.data.dto.schuelerKlasse.SchuelerKlasseBaseDto;
import at.letto.data.dto.schuljahr.SchuljahrBaseDto;
import at.letto.data.dto.tests.TestsBaseDto;
import at.letto.data.dto.user.UserDto;
import at.letto.data.dto.user.UserSimpleDto;
import at.letto.data.repository.ActivityEntityRepository;
import at.letto.data.repository.ActivitytypeEntityRepository;
import at.letto.data.repository.GegenstandEntityRepository;
import at.letto.data.repository.InetlinksEntityRepository;
import at.letto.data.repository.KlasseEntityRepository;
import at.letto.data.repository.LehrerKlasseEntityRepository;
import at.letto.data.repository.SchuelerKlasseEntityRepository;
import at.letto.data.repository.SchuljahrEntityRepository;
import at.letto.data.repository.TestsEntityRepository;
import at.letto.data.repository.UserEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.activity.ActivityService;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class BaseEntitiesController {

    /**
     * Group of repositories; handlers reach single repositories through its fields, such as
     * repos.userEntityRepository.
     */
    @Autowired
    AllRepositories repos;

    /**
     * Target of every endpoint that changes activities, and of the clone endpoint.
     */
    @Autowired
    ActivityService activityService;


    /**
     * Laden aller schuljahre
     */
    @PostMapping("/data/auth/user/base/loadschuljahre")
    public ResponseEntity<DtoAndMsg<List<SchuljahrBaseDto>>> loadSchuljahre() {
        // Unbound method reference plus receiver: getResponse applies loadSchuljahre to
        // repos.schuljahrEntityRepository with no further argument.
        return ResponseTools.getResponse(SchuljahrEntityRepository::loadSchuljahre,repos.schuljahrEntityRepository);
    }

    /**
     * Schuljahr laden
     */
    @PostMapping("/data/auth/user/base/loadschuljahr_by_id")
    public ResponseEntity<DtoAndMsg<SchuljahrBaseDto>> loadSchuljahrById(@RequestBody Integer id) {
        // The body is a bare JSON number such as 5, passed as the only argument to loadById.
        return ResponseTools.getResponse(SchuljahrEntityRepository::loadById,repos.schuljahrEntityRepository, id);
    }


    /**
     * Laden der schuljahre eines schülers
     */
    @PostMapping("/data/auth/user/base/loadschuljahre_schueler")
    public ResponseEntity<DtoAndMsg<List<SchuljahrBaseDto>>> loadSchuljahrSchueler(@RequestBody Integer idUser) {
        // idUser selects the pupil whose school years are returned.
        return ResponseTools.getResponse(SchuljahrEntityRepository::loadSchuljahreSchueler,repos.schuljahrEntityRepository, idUser);
    }


    /**
     * alle klassen laden
     */
    @PostMapping("/data/auth/user/base/load_klassen")
    public ResponseEntity<DtoAndMsg<List<KlasseBaseDto>>> loadKlassen() {
        // No body needed; the whole class list comes from loadKlassen.
        return ResponseTools.getResponse(KlasseEntityRepository::loadKlassen,repos.klasseEntityRepository);
    }

    /**
     * alle klassen eines schuljahres laden
     */
    @PostMapping("/data/auth/user/base/load_klassen_schuljahr")
    public ResponseEntity<DtoAndMsg<List<KlasseBaseDto>>> loadKlasseBySchuljahr(@RequestBody Integer idSchuljahr) {
        // Only classes of the school year with id idSchuljahr are returned.
        return ResponseTools.getResponse(KlasseEntityRepository::loadKlassenBySchuljahr, repos.klasseEntityRepository, idSchuljahr);
    }

    /**
     * Alle Lehrerklassen laden
     */
    @PostMapping("/data/auth/user/base/load_lehrer_klassen")
    public ResponseEntity<DtoAndMsg<List<LehrerKlasseBaseDto>>> loadLehrerKlassen() {
        // Returns LehrerKlasseBaseDto entries, one per teacher-class link, rather than users.
        return ResponseTools.getResponse(LehrerKlasseEntityRepository::loadAll, repos.lehrerKlasseEntityRepository);
    }


    /**
     * Alle Gegenstände laden
     */
    @PostMapping("/data/auth/user/base/load_gegenstaende")
    public ResponseEntity<DtoAndMsg<List<GegenstandBaseDto>>> loadGegenstaende() {
        return ResponseTools.getResponse(GegenstandEntityRepository::loadGegenstaende, repos.gegenstandEntityRepository);
    }

    /**
     * Alle Lehrer laden
     */
    @PostMapping("/data/auth/user/base/load_lehrer_simple")
    public ResponseEntity<DtoAndMsg<List<UserSimpleDto>>> loadLehrerSimple() {
        // Lighter UserSimpleDto form of the teacher list.
        return ResponseTools.getResponse(UserEntityRepository::loadLehrerSimple, repos.userEntityRepository);
    }

    /**
     * Same teacher list as load_lehrer, but as full UserDto objects.
     */
    @PostMapping("/data/auth/user/base/load_lehrer")
    public ResponseEntity<DtoAndMsg<List<UserDto>>> loadLehrer() {
        return ResponseTools.getResponse(UserEntityRepository::loadLehrer, repos.userEntityRepository);
    }

    /**
     * User mit der id laden
     */
    @PostMapping("/data/auth/user/base/load_user_by_id")
    public ResponseEntity<DtoAndMsg<UserDto>> loadUser(@RequestBody Integer idUser) {
        return ResponseTools.getResponse(UserEntityRepository::loadUserById,repos.userEntityRepository,idUser);
    }

    /**
     * The raw request body text is passed as the user name.
     */
    @PostMapping("/data/auth/user/base/load_user_by_name")
    public ResponseEntity<DtoAndMsg<UserDto>> loadUserByName(@RequestBody String name) {
        return ResponseTools.getResponse(UserEntityRepository::loadUserByName,repos.userEntityRepository,name);
    }


    /**
     * alle User einer klasse laden
     */
    @PostMapping("/data/auth/user/base/load_schueler_by_klasse")
    public ResponseEntity<DtoAndMsg<List<UserDto>>> loadSchuelerByKlasse(@RequestBody Integer idKlasse) {
        // idKlasse selects the class whose users are returned.
        return ResponseTools.getResponse(UserEntityRepository::loadSchuelerByKlasse,repos.userEntityRepository,idKlasse);
    }


    /**
     * alle Schüler der gesamten Schule laden
     */
    @PostMapping("/data/auth/user/base/load_schueler_all")
    public ResponseEntity<DtoAndMsg<List<SchuelerKlasseBaseDto>>> loadSchuelerAll() {
        // Returns pupil-class links from every class in the school, not UserDto objects.
        return ResponseTools.getResponse(SchuelerKlasseEntityRepository::loadSchuelerKlasseAll,repos.schuelerKlasseEntityRepository);
    }


    /**
     * The body is a JSON object of string pairs, handed unchanged to updateVisibility; the result
     * is a String.
     */
    @PostMapping("/data/auth/user/base/change_activity_visible")
    public ResponseEntity<DtoAndMsg<String>> changeActivityVisibility(@RequestBody Map<String,String> map) {
        return ResponseTools.getResponse(ActivityService::updateVisibility,activityService,map);
    }

    @PostMapping("/data/auth/user/base/change_activity_name")
    public ResponseEntity<DtoAndMsg<String>> changeActivityName(@RequestBody Map<String,String> map) {
        // Same map body pattern as the visibility endpoint, forwarded to updateName.
        return ResponseTools.getResponse(ActivityService::updateName,activityService,map);
    }

    @PostMapping("/data/auth/user/base/change_test")
    public ResponseEntity<DtoAndMsg<String>> changeTest(@RequestBody ActivityDto act) {
        // The full ActivityDto from the body goes unchanged to changeTest.
        return ResponseTools.getResponse(ActivityService::changeTest,activityService,act);
    }

    @PostMapping("/data/auth/user/base/delete_activity")
    public ResponseEntity<DtoAndMsg<String>> deleteActivity(@RequestBody Integer idAct) {
        // The activity id arrives as a bare number body and is forwarded to deleteActivity.
        return ResponseTools.getResponse(ActivityService::deleteActivity,activityService,idAct);
    }

    @PostMapping("/data/auth/user/base/insert_activity")
    public ResponseEntity<DtoAndMsg<Integer>> insertActivity(@RequestBody ActivityDto act) {
        // The insert position is read from the DTO with getPos and passed as a second argument
        // beside the DTO; the Integer that insertActivity returns is the response payload.
        return ResponseTools.getResponse(ActivityService::insertActivity,activityService,act,act.getPos());
    }

    /**
     * An overload of the Java method insertActivity above; the two differ in mapping path and
     * parameter type.
     */
    @PostMapping("/data/auth/user/base/insert_html_activity")
    public ResponseEntity<DtoAndMsg<List<RetHtmlActivity>>> insertActivity(@RequestBody InsertHtmlActivities act) {
        // The wrapper DTO is unpacked into four arguments, in this order: getIdQestions, getIdLk,
        // getIdParent and getIdUser; a list of RetHtmlActivity is returned.
        return ResponseTools.getResponse(ActivityService::insHtmlQuestion,activityService,act.getIdQestions(),act.getIdLk(),act.getIdParent(),act.getIdUser());
    }

    @PostMapping("/data/auth/user/base/load_activity_types")
    public ResponseEntity<DtoAndMsg<List<ActivitytypeBaseDto>>> loadActivityTypes() {
        return ResponseTools.getResponse(ActivitytypeEntityRepository::loadAll,repos.activitytypeEntityRepository);
    }

    @PostMapping("/data/auth/user/base/load_activities")
    public ResponseEntity<DtoAndMsg<List<ActivityBaseDto>>> loadActivities() {
        // Returns every activity as ActivityBaseDto, with no filter.
        return ResponseTools.getResponse(ActivityEntityRepository::loadAll,repos.activityEntityRepository);
    }

    @PostMapping("/data/auth/user/base/load_activity_by_id")
    public ResponseEntity<DtoAndMsg<ActivityBaseDto>> loadActivityById(@RequestBody Integer id) {
        // Single activity by id, from the activity repository rather than through ActivityService.
        return ResponseTools.getResponse(ActivityEntityRepository::loadById,repos.activityEntityRepository, id);
    }

    @PostMapping("/data/auth/user/base/load_test_by_id")
    public ResponseEntity<DtoAndMsg<TestsBaseDto>> loadTestById(@RequestBody Integer id) {
        // Loads one TestsBaseDto by id from the tests repository.
        return ResponseTools.getResponse(TestsEntityRepository::loadById,repos.testsEntityRepository,id);
    }

    /**
     * Laden aller fremdlehrer
     */
    @PostMapping("/data/auth/user/base/load_fremdlehrer")
    public ResponseEntity<DtoAndMsg<List<LehrerInfoDTO>>> loadFremdlehrerAll(){
        // No body; the LehrerInfoDTO list comes from findFremdLehrer on the teacher-class
        // repository.
        return ResponseTools.getResponse(LehrerKlasseEntityRepository::findFremdLehrer,repos.lehrerKlasseEntityRepository);
    }

    /**
     * Laden eines Inetlinks
     */
    @PostMapping("/data/auth/user/base/load_inetlink")
    public ResponseEntity<DtoAndMsg<InetlinksBaseDto>> loadInetLink(@RequestBody Integer id) {
        return ResponseTools.getResponse(InetlinksEntityRepository::loadInetLink,repos.inetlinksEntityRepository, id);
    }


    /**
     * The HashMap body of strings goes unchanged to cutCopyActivity, and the ActivityBaseDto it
     * returns is the payload.
     */
    @PostMapping("/data/auth/user/base/activity_clone")
    public ResponseEntity<DtoAndMsg<ActivityBaseDto>> cutCopyActivity(@RequestBody HashMap<String,String> vals) {
        return ResponseTools.getResponse(ActivityService::cutCopyActivity,activityService,vals);
    }

}
