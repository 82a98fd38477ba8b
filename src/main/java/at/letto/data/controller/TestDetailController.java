/*
 * Offers POST endpoints for reading and storing test details and their answers, forwarding every
 * request to TestDetailServiceDatabase through ResponseTools, which wraps the service result in a
 * ResponseEntity with a DtoAndMsg. Endpoints that need several values receive a string map and
 * parse the numeric ids out of it before the call; single ids, id sets and DTOs are passed on as
 * they arrive. The controller keeps no state between calls.
 */
package at.letto.data.controller;

import at.letto.data.dto.tests.TestDetailDto;
import at.letto.data.dto.tests.testAnswer.TestAntwortDto;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.tests.TestDetailServiceDatabase;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class TestDetailController {

    /**
     * This is the only service the handlers call.
     */
    @Autowired TestDetailServiceDatabase tdService;
    @Autowired AllRepositories repos;

    @PostMapping("/data/auth/user/test/td_last_answers")
    public ResponseEntity<DtoAndMsg<List<TestAntwortDto>>> loadLastTestAnswers(@RequestBody Set<Integer> ids) {
        // Because the body is bound to a Set, duplicate ids collapse before the service sees them,
        // e.g. [4,4,9] arrives as {4,9}.
        return ResponseTools.getResponse(TestDetailServiceDatabase::loadLastTestAnswers,  tdService, ids);
    }

    @PostMapping("/data/auth/user/test/td_last_answer")
    public ResponseEntity<DtoAndMsg<TestAntwortDto>> loadLastTestAntwort(@RequestBody  Integer tdId) {
        // Single-id counterpart of the set-based endpoint above; loadLastTestAnswer is given one
        // test detail id.
        return ResponseTools.getResponse(TestDetailServiceDatabase::loadLastTestAnswer,  tdService, tdId);
    }

    @PostMapping("/data/auth/user/test/td_answers")
    public ResponseEntity<DtoAndMsg<List<TestAntwortDto>>> loadTestAntwortenForDetail(@RequestBody  Integer detailId) {
        return ResponseTools.getResponse(TestDetailServiceDatabase::loadTestAntwortenForDetail,  tdService, detailId);
    }

    @PostMapping("/data/auth/user/test/td_save")
    public ResponseEntity<DtoAndMsg<Integer>> saveStudentAnswerToDB(@RequestBody  TestAntwortDto testAntwortDto) {
        // The Integer result from the service is carried back in the DtoAndMsg.
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::saveStudentAnswerToDB,  tdService, testAntwortDto);
    }

    @PostMapping("/data/auth/user/test/td_save_docs")
    public ResponseEntity<DtoAndMsg<String>> saveTestDetailFilePath(@RequestBody TestDetailDto testDetailDto) {
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::saveTestDetailFilePath,  tdService, testDetailDto);
    }

    @PostMapping("/data/auth/user/test/td_save_angabe")
    public ResponseEntity<DtoAndMsg<String>> saveTestDetailDataset(@RequestBody HashMap<String, String> vals) {
        // The "id" key is required, since parseInt throws NumberFormatException on null or
        // non-numeric text. A missing "dataset" key only yields null, which is passed on as is.
        int    detailId    = Integer.parseInt(vals.get("id"));
        String dataset     = vals.get("dataset");
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::saveTestDetailDataset,  tdService, detailId, dataset);
    }

    @PostMapping("/data/auth/user/test/td_save_answer_json")
    public ResponseEntity<DtoAndMsg<String>> saveTestDetailAnswer(@RequestBody HashMap<String, String> vals) {
        int    detailId = Integer.parseInt(vals.get("id"));
        // The answer JSON stays an unparsed string under the key "json"; only the id is converted.
        String rawdata  = vals.get("json");
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::saveTestDetailAnswer,  tdService, detailId, rawdata);
    }

    @PostMapping("/data/auth/user/test/td_save_fb")
    public ResponseEntity<DtoAndMsg<String>> saveTestDetailFeedback(@RequestBody HashMap<String, String> vals) {
        // Same pattern as the dataset endpoint: a numeric "id" plus free text, here under
        // "feedback".
        int    id         = Integer.parseInt(vals.get("id"));
        String feedback   = vals.get("feedback");
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::saveTestDetailFeedback,  tdService, id, feedback);
    }

    @PostMapping("/data/auth/user/test/td_del_answer")
    public ResponseEntity<DtoAndMsg<String>> delTestAntwort(@RequestBody HashMap<String, String> vals) {
        // Both ids must be present and numeric, e.g. {"idTestAntwort":"12","idDetail":"3"} calls
        // delTestAntwort(12, 3).
        int idTestAntwort     = Integer.parseInt(vals.get("idTestAntwort"));
        int idDetail          = Integer.parseInt(vals.get("idDetail"));
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::delTestAntwort,  tdService, idTestAntwort, idDetail);
    }

    @PostMapping("/data/auth/user/test/td_del_fb")
    public ResponseEntity<DtoAndMsg<String>> removeFeedbackFileFromTestDetail(@RequestBody Integer id) {
        // The body is a bare id number, not a map.
        return ResponseTools.getErrResponse(TestDetailServiceDatabase::removeFeedbackFileFromTestDetail,  tdService, id);
    }

    @PostMapping("/data/auth/user/test/td_loadall_test")
    public ResponseEntity<DtoAndMsg<List<TestDetailDto>>> loadTestDetailsByTestId(@RequestBody Integer id) {
        // The endpoint maps to the service method findTestDetailsByTestId, whose name differs from
        // the handler name.
        return ResponseTools.getResponse(TestDetailServiceDatabase::findTestDetailsByTestId,  tdService, id);
    }

    @PostMapping("/data/auth/user/test/td_load")
    public ResponseEntity<DtoAndMsg<TestDetailDto>> loadTestDetailById(@RequestBody Integer id) {
        return ResponseTools.getResponse(TestDetailServiceDatabase::loadTestDetailById,  tdService, id);
    }
}
