/*
 * Exposes test administration operations as POST endpoints. Each handler unpacks its JSON body
 * into ids, numbers or DTO fields and hands them to getResponse or getErrResponse, together with a
 * method reference and the object to call it on; that helper builds the returned ResponseEntity
 * holding a DtoAndMsg. Most handlers target the TestsServiceDatabase bean. A few read straight
 * from the tests repository reached through AllRepositories, and one goes to DashboardService. The
 * handlers hold no state between requests beyond the three injected beans.
 */
package at.letto.data.controller;

import at.letto.data.dto.activity.ActivityChangeDto;
import at.letto.data.dto.activity.ActivityDto;
import at.letto.data.dto.dashboard.DashboardAllDto;
import at.letto.data.dto.gruppierung.InitTestInfoDto;
import at.letto.data.dto.testFrage.GroupingTestFragenDto;
import at.letto.data.dto.testFrage.InsertTestFrageDto;
import at.letto.data.dto.tests.AdaptVersuchDto;
import at.letto.data.dto.tests.CreateEmptyTestVersuchDTO;
import at.letto.data.dto.tests.SaveTestVersuchDto;
import at.letto.data.dto.tests.StopTestDto;
import at.letto.data.dto.tests.TestEigenschaftsDto;
import at.letto.data.dto.tests.TestFrageDto;
import at.letto.data.dto.tests.TestInhaltDto;
import at.letto.data.dto.tests.TestVersuchDto;
import at.letto.data.dto.tests.VersuchFullDto;
import at.letto.data.dto.tests.neueTests.NewTests;
import at.letto.data.dto.tests.neueTests.SearchNewTests;
import at.letto.data.dto.tests.score.TestDetailAndAnswer;
import at.letto.data.dto.tests.score.TestScoreDto;
import at.letto.data.repository.TestsEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.dashboard.DashboardService;
import at.letto.data.service.tests.TestsServiceDatabase;
import at.letto.tools.rest.DtoAndMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static at.letto.tools.rest.ResponseTools.getErrResponse;
import static at.letto.tools.rest.ResponseTools.getResponse;

/**
 * The class-level RequestMapping carries no path, so each method gives its full route; all but the
 * last share the /data/auth/user prefix.
 */
@RestController
@RequestMapping
public class TestsController {
    /**
     * Target of most handlers: its methods are passed as unbound method references, with this
     * instance as the object the helper calls them on.
     */
    @Autowired TestsServiceDatabase testsService;
    @Autowired DashboardService dashboardService;
    /**
     * Only its testsEntityRepository member is used here, by the handlers that read data straight
     * from the repository without going through the service.
     */
    @Autowired AllRepositories repos;

    @PostMapping("/data/auth/user/test/change_gewicht")
    public ResponseEntity<DtoAndMsg<String>> changeGewichtungTest(@RequestBody HashMap<String,String> vals){
        // Values arrive as strings in a flat JSON object, so {"idTest":"12","gewicht":"0.5"}
        // yields 12 and 0.5. Parsing runs before the helper call, so a missing key or text such as
        // "1,5" throws out of this method itself: NumberFormatException from parseInt or for bad
        // text, NullPointerException from parseDouble on a missing key.
        int idTest = Integer.parseInt(vals.get("idTest"));
        double gewicht = Double.parseDouble(vals.get("gewicht"));
        return getErrResponse(TestsServiceDatabase::changeGewichtungTest,testsService,idTest,gewicht);
    }

    @PostMapping("/data/auth/user/test/load_q_anz_vers")
    public ResponseEntity<DtoAndMsg<Integer>> getAnzahlFragenInTestversuch(@RequestBody int id){
        return getResponse(TestsServiceDatabase::getAnzahlFragenInTestversuch,testsService,id);
    }

    @PostMapping("/data/auth/user/test/load_eigenschaften")
    public ResponseEntity<DtoAndMsg<TestEigenschaftsDto>> loadTestEigenschaften(@RequestBody Integer id){
        return getErrResponse(TestsServiceDatabase::loadTestEigenschaften,testsService,id);
    }

    @PostMapping("/data/auth/user/test/save_eigenschaften")
    public ResponseEntity<DtoAndMsg<ActivityDto>> saveTestEigenschaften(@RequestBody ActivityChangeDto test){
        return getResponse(TestsServiceDatabase::saveTest,testsService,test);
    }

    @PostMapping("/data/auth/user/test/save_activity")
    public ResponseEntity<DtoAndMsg<ActivityChangeDto>> saveActivity(@RequestBody ActivityChangeDto act){
        return getResponse(TestsServiceDatabase::saveActivity, testsService, act);
    }

    @PostMapping("/data/auth/user/test/load_eigenschaften_by_act")
    public ResponseEntity<DtoAndMsg<TestEigenschaftsDto>> loadTestEigenschaftenByActivityId(@RequestBody int idActivity){
        return getResponse(TestsEntityRepository::findTestEigenschaftenByActivityId,repos.testsEntityRepository,idActivity);
    }

    @PostMapping("/data/auth/user/test/load_test_full")
    public ResponseEntity<DtoAndMsg<TestInhaltDto>> loadTestFull(@RequestBody int idTest){
        return getResponse(TestsServiceDatabase::loadTestInhaltFromDatabase,testsService,idTest);
    }

    @PostMapping("/data/auth/user/test/stop")
    public ResponseEntity<DtoAndMsg<String>> stopTest(@RequestBody StopTestDto dto){
        // Only these three fields of StopTestDto are read, and they are passed positionally as
        // test id, date and stop flag.
        return getErrResponse(TestsServiceDatabase::stopTest,testsService,dto.getIdTest(),dto.getDate(),dto.isStop());
    }

    @PostMapping("/data/auth/user/test/adapt_versuch")
    public ResponseEntity<DtoAndMsg<TestVersuchDto>> adaptTestVersuch(@RequestBody AdaptVersuchDto dto){
        return getResponse(TestsServiceDatabase::adaptTestVersuch,testsService,dto.getV(),dto.getT());
    }

    @PostMapping("/data/auth/user/test/load_versuch")
    public ResponseEntity<DtoAndMsg<TestVersuchDto>> loadTestVersuchSimple(@RequestBody int id){
        return getResponse(TestsServiceDatabase::loadTestVersuchSimple,testsService,id);
    }

    @PostMapping("/data/auth/user/test/load_versuche")
    public ResponseEntity<DtoAndMsg<List<TestVersuchDto>>> loadTestVersucheSimple(@RequestBody int id){
        return getResponse(TestsServiceDatabase::loadTestVersucheSimple,testsService,id);
    }

    @PostMapping("/data/auth/user/test/load_versuch_full")
    public ResponseEntity<DtoAndMsg<TestVersuchDto>> loadTestVersuchComplete(@RequestBody VersuchFullDto dto){
        // Unlike load_versuch, the id arrives wrapped together with getT(), which the complete
        // load receives as its second argument.
        return getResponse(TestsServiceDatabase::loadTestVersuchComplete,testsService,dto.getIdVersuch(),dto.getT());
    }

    @PostMapping("/data/auth/user/test/del_versuch")
    public ResponseEntity<DtoAndMsg<String>> delTestVersuch(@RequestBody int id){
        return getErrResponse(TestsServiceDatabase::delTestVersuch,testsService,id);
    }

    @PostMapping("/data/auth/user/test/del_testfrage")
    public ResponseEntity<DtoAndMsg<String>> delTestFrage(@RequestBody int id){
        return getErrResponse(TestsServiceDatabase::delTestFrage,testsService,id);
    }

    @PostMapping("/data/auth/user/test/change_points_tf")
    public ResponseEntity<DtoAndMsg<String>> updateTestFragePoints(@RequestBody HashMap<String,String> vals){
        // Same string-map convention as change_gewicht: {"idTestfrage":"7","points":"2.5"} becomes
        // 7 and 2.5.
        int idTestfrage = Integer.parseInt(vals.get("idTestfrage"));
        double points = Double.parseDouble(vals.get("points"));
        return getErrResponse(TestsServiceDatabase::updateTestFragePoints,testsService,idTestfrage, points);
    }

    @PostMapping("/data/auth/user/test/change_points_tf_in_group")
    public ResponseEntity<DtoAndMsg<String>> updateTestFragePointsInGroup(@RequestBody HashMap<String,String> vals){
        // Addresses a whole grouping by its id instead of a single test question; points are
        // parsed the same way.
        int idGruppierung = Integer.parseInt(vals.get("idGruppierung"));
        double points = Double.parseDouble(vals.get("points"));
        return getErrResponse(TestsServiceDatabase::updateTestFragePointsInGruppe,testsService,idGruppierung, points);
    }

    @PostMapping("/data/auth/user/test/load_open_versuche")
    public ResponseEntity<DtoAndMsg<List<TestVersuchDto>>> loadOpenTestVersucheByTestId(@RequestBody int id){
        // Read directly from the repository; the bare number is passed unchanged as its only
        // argument.
        return getResponse(TestsEntityRepository::findOpenTestVersucheByTestId,repos.testsEntityRepository,id);
    }

    @PostMapping("/data/auth/user/test/students_for_versuch")
    public ResponseEntity<DtoAndMsg<List<CreateEmptyTestVersuchDTO>>> loadStudentsForCreateVersuch(@RequestBody Set<Integer> idTests){
        return getResponse(TestsEntityRepository::findStudentsForCreateVersuch, repos.testsEntityRepository,idTests);
    }

    @PostMapping("/data/auth/user/test/set_start_pos")
    public ResponseEntity<DtoAndMsg<String>> saveTestVersuchStartPos(@RequestBody HashMap<String,String> vals) {
        int idVersuch = Integer.parseInt(vals.get("idVersuch"));
        // pos is forwarded as the raw string with no parsing, so a missing key reaches the service
        // as null.
        String pos = vals.get("pos");
        return getErrResponse(TestsServiceDatabase::saveTestVersuchStartPos, testsService, idVersuch, pos);
    }

    @PostMapping("/data/auth/user/test/change_protokoll")
    public ResponseEntity<DtoAndMsg<String>> updateTestVersuchProtokoll(@RequestBody HashMap<String,String> vals){
        int idVersuch = Integer.parseInt(vals.get("idVersuch"));
        // Like pos above, the protokoll text is passed through unparsed and becomes null if the
        // key is absent.
        String protokoll = vals.get("protokoll");
        return getErrResponse(TestsServiceDatabase::updateTestVersuchProtokoll,testsService,idVersuch,protokoll);
    }

    @PostMapping("/data/auth/user/test/load_versuche_user")
    public ResponseEntity<DtoAndMsg<List<TestVersuchDto>>> loadTestVersucheByUserId(@RequestBody HashMap<String,String> vals){
        // Both ids must be present; the repository query receives the user id first and the test
        // id second.
        int idUser = Integer.parseInt(vals.get("idUser"));
        int idTest = Integer.parseInt(vals.get("idTest"));
        return getResponse(TestsEntityRepository::findTestVersucheByUserId,repos.testsEntityRepository,idUser,idTest);
    }

    @PostMapping("/data/auth/user/test/save_versuch")
    public ResponseEntity<DtoAndMsg<TestVersuchDto>> saveTestVersuch(@RequestBody SaveTestVersuchDto dto){
        // The anonymity flag travels as a separate argument next to the attempt DTO.
        return getResponse(TestsServiceDatabase::saveTestVersuch,testsService,dto.getV(), dto.isAnonym());
    }

    @PostMapping("/data/auth/user/test/save_versuch_properties")
    public ResponseEntity<DtoAndMsg<String>> saveTestVersuchProperties(@RequestBody TestVersuchDto dto){
        // The whole attempt DTO is the body; unlike save_versuch, no anonymity flag is sent.
        return getResponse(TestsServiceDatabase::saveTestVersuchProperties,testsService, dto);
    }

    @PostMapping("/data/auth/user/test/save_fragen_order")
    public ResponseEntity<DtoAndMsg<String>> saveFragenOrder(@RequestBody List<TestFrageDto> fragen){
        // A JSON array keeps its order when bound to a List, so the sequence the client sends is
        // the sequence sortTestfragenInDatabase receives.
        return getResponse(TestsServiceDatabase::sortTestfragenInDatabase,testsService,fragen);
    }

    @PostMapping("/data/auth/user/test/isoloate_fragen")
    public ResponseEntity<DtoAndMsg<String>> isolateTestFragen(@RequestBody List<TestFrageDto> fragen){
        // Same list-of-questions body as save_fragen_order, sent to isolateTestFrage instead.
        return getResponse(TestsServiceDatabase::isolateTestFrage,testsService,fragen);
    }

    @PostMapping("/data/auth/user/test/grouping_fragen")
    public ResponseEntity<DtoAndMsg<Integer>> groupingTestFragen(@RequestBody GroupingTestFragenDto grouping){
        // Three DTO values are passed in order (question ids, anzahl, nr), and the Integer the
        // service returns becomes the response payload.
        return getResponse(TestsServiceDatabase::groupingTestFragen,testsService,grouping.getIdsTestfragen(), grouping.getAnzahl(),grouping.getNr());
    }

    @PostMapping("/data/auth/user/test/change_grouping")
    public ResponseEntity<DtoAndMsg<String>> updateGruppierungAnzahl(@RequestBody HashMap<String,String> vals){
        int idGruppierung = Integer.parseInt(vals.get("idGruppierung"));
        // anzahl is parsed as an int, so "2.0" is rejected with NumberFormatException before the
        // service runs.
        int anzahl = Integer.parseInt(vals.get("anzahl"));
        return getResponse(TestsServiceDatabase::updateGruppierungAnzahl,testsService,idGruppierung,anzahl);
    }

    @PostMapping("/data/auth/user/test/del_testfrage_from_group")
    public ResponseEntity<DtoAndMsg<String>> removeTestfrageFromGruppierung(@RequestBody HashMap<String,String> vals){
        // Only idTestfrage is read from the map; no grouping id is sent with it.
        int idTestfrage = Integer.parseInt(vals.get("idTestfrage"));
        return getResponse(TestsServiceDatabase::removeTestfrageFromGruppierung,testsService,idTestfrage);
    }

    @PostMapping("/data/auth/user/test/del_grouping")
    public ResponseEntity<DtoAndMsg<String>> removeGruppierung(@RequestBody int idGruppierung){
        return getResponse(TestsServiceDatabase::removeGruppierung,testsService,idGruppierung);
    }

    @PostMapping("/data/auth/user/test/load_init_test_info")
    public ResponseEntity<DtoAndMsg<InitTestInfoDto>> loadInitTestInfo(@RequestBody HashMap<String,String> vals){
        // All three ids are mandatory; {"idTest":"4","idParentFolder":"9","idLk":"2"} passes 4, 9
        // and 2 in that order.
        int idTest = Integer.parseInt(vals.get("idTest"));
        int idParentFolder = Integer.parseInt(vals.get("idParentFolder"));
        int idLk = Integer.parseInt(vals.get("idLk"));
        return getResponse(TestsServiceDatabase::loadInitTestInfo, testsService,idTest, idParentFolder,idLk);
    }

    @PostMapping("/data/auth/user/test/save_testfrage")
    public ResponseEntity<DtoAndMsg<String>> insertTestQuestion(@RequestBody InsertTestFrageDto dto){
        // The group id and the question ids go to insertTestQuestion in that order.
        return getResponse(TestsServiceDatabase::insertTestQuestion,testsService,dto.getIdGruppe(),dto.getIdQuestions());
    }

    @PostMapping("/data/auth/user/test/load_answers_versuch")
    public ResponseEntity<DtoAndMsg<List<TestDetailAndAnswer>>> loadTestAnswersJsonFromVersuch(@RequestBody Integer idVersuch) {
        return getResponse(TestsServiceDatabase::loadTestAnswersJsonFromVersuch,testsService,idVersuch);
    }

    @PostMapping("/data/auth/user/test/score_versuch")
    public ResponseEntity<DtoAndMsg<String>> scoreVersuch(@RequestBody TestScoreDto dto){
        return getResponse(TestsServiceDatabase::scoreTestVersuch,testsService,dto);
    }

    @PostMapping("/data/auth/user/test/store_proz_test_versuch")
    public ResponseEntity<DtoAndMsg<String>> storeProzentTestVersuch(@RequestBody Map<String,String> dto){
        // The map is forwarded unparsed, so its keys and value formats are checked only inside the
        // service, unlike the handlers above that parse ids here.
        return getResponse(TestsServiceDatabase::storeProzentTestVersuch,testsService,dto);
    }

    @PostMapping("/data/auth/user/test/store_files_for_detail")
    public ResponseEntity<DtoAndMsg<String>> saveTestDetailFiles(@RequestBody Map<String,String> dto){
        // Same unparsed-map handover as store_proz_test_versuch.
        return getResponse(TestsServiceDatabase::saveTestDetailFiles,testsService,dto);
    }

    @PostMapping("/data/auth/user/test/clear_focus_lost")
    public ResponseEntity<DtoAndMsg<String>> clearFocusLost(@RequestBody int id){
        return getResponse(TestsServiceDatabase::clearFocusLost,testsService,id);
    }

    @PostMapping("/data/auth/user/test/dashboard")
    public ResponseEntity<DtoAndMsg<DashboardAllDto>> dashBoard(@RequestBody Map<String,String> vals){
        // The only handler that calls DashboardService; both ids are parsed here, so a missing key
        // fails before the dashboard is loaded.
        int idUser = Integer.parseInt(vals.get("idUser"));
        int idSj = Integer.parseInt(vals.get("idSj"));
        return getResponse(DashboardService::loadDashboard,dashboardService,idUser,idSj);
    }

    @PostMapping("/data/open/extern/new_tests")
    public ResponseEntity<DtoAndMsg<List<NewTests>>> loadNewTests(@RequestBody SearchNewTests search){
        return getResponse(TestsEntityRepository::loadNewTests,repos.testsEntityRepository, search.getDatum());
    }
}
