/*
 * Exposes question operations as POST endpoints under one path prefix. Each handler unpacks the
 * request body and passes a method reference, the matching injected service and the arguments to
 * ResponseTools, which builds a ResponseEntity around a DtoAndMsg from the service result. The
 * controller keeps no state between calls. List ordering, insert, delete, clone and category
 * loading go to QuestionListService; single-question load and save, text history and penalty
 * changes go to QuestionService; search goes to QuestionSearchService.
 */
package at.letto.data.controller;

import at.letto.data.dto.question.ChangePenaltyDto;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.QuestionTextHistoryDTO;
import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.dto.question.list.QuestionUsedInTestsDTO;
import at.letto.data.dto.question.list.ReturnSaveQuestionDto;
import at.letto.data.dto.question.list.SaveQuestionDto;
import at.letto.data.dto.question.search.QuestionSearchDto;
import at.letto.data.repository.QuestionEntityRepository;
import at.letto.data.service.question.QuestionListService;
import at.letto.data.service.question.QuestionSearchService;
import at.letto.data.service.question.QuestionService;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Question Controller: user authorized
 *  All requests start with "/data/auth/user/question/"
 */

@RestController
@RequestMapping
public class QuestionController {

    /**
     * Spring fills these fields by injection, so the controller only works when Spring creates it.
     */
    @Autowired QuestionService             questionService;
    @Autowired QuestionListService         questionListService;
    @Autowired QuestionSearchService       searchService;
    @Autowired QuestionEntityRepository    questionRepo;

    @PostMapping("/data/auth/user/question/insert_question")
    public ResponseEntity<DtoAndMsg<QuestionDTO>> insertQuestion(@RequestBody SaveQuestionDto dto){
        // The SaveQuestionDto is split here: its question DTO and its position become the two
        // arguments of insertQuestion.
        return ResponseTools.getResponse(QuestionListService::insertQuestion, questionListService,  dto.getQuestionDto(),  dto.getPos());
    }

    @PostMapping("/data/auth/user/question/sort_question_list")
    public ResponseEntity<DtoAndMsg<List<QuestionListDTO>>> sortQuestions(@RequestBody Map<String, String> vals) {
        // Map values arrive as strings and are parsed here. A missing key gives null, and
        // Integer.parseInt then throws NumberFormatException before the service is reached; text
        // such as "12a" fails the same way.
        int idCat  = Integer.parseInt(vals.get("idCat"));
        int idTest = Integer.parseInt(vals.get("idTest"));
        return ResponseTools.getResponse( QuestionListService::sortQuestions,  questionListService, idCat, idTest);
    }

    @PostMapping("/data/auth/user/question/sort_questions_in_database")
    public ResponseEntity<DtoAndMsg<String>> sortInDatabase(@RequestBody List<QuestionListDTO> list){
        // The client sends the complete list in its new order, and the list goes to the service
        // unchanged.
        return ResponseTools.getErrResponse( QuestionListService::sortInDatabase,  questionListService, list);
    }

    @PostMapping("/data/auth/user/question/delete_question")
    public ResponseEntity<DtoAndMsg<QuestionDTO>> deleteQuestion(@RequestBody Integer id){
        // The id stays a boxed Integer, so a JSON null body reaches the service as null.
        return ResponseTools.getResponse( QuestionListService::deleteQuestion,  questionListService, id);
    }

    @PostMapping("/data/auth/user/question/load_used_tests")
    public ResponseEntity<DtoAndMsg<List<QuestionUsedInTestsDTO>>> loadUsedTestsForQuestion(@RequestBody Integer id){
        return ResponseTools.getResponse( QuestionListService::loadUsedTestsForQuestion,  questionListService, id);
    }

    @PostMapping("/data/auth/user/question/clone_question")
    public ResponseEntity<DtoAndMsg<QuestionDTO>> cloneQuestion(@RequestBody Map<String, String> vals){
        // All three keys are required, e.g. {"idQuestion":"5","idCategory":"2","pos":"0"} leads to
        // cloneQuestion(5, 2, 0).
        int idQuestion    = Integer.parseInt(vals.get("idQuestion"));
        int idCategory    = Integer.parseInt(vals.get("idCategory"));
        int pos           = Integer.parseInt(vals.get("pos"));
        return ResponseTools.getResponse( QuestionListService::cloneQuestion,  questionListService, idQuestion, idCategory, pos);
    }

    @PostMapping("/data/auth/user/question/load_question")
    public ResponseEntity<DtoAndMsg<QuestionDTO>> loadQuestion(@RequestBody Integer id){
        return ResponseTools.getResponse( QuestionService::loadQuestion,  questionService, id);
    }

    @PostMapping("/data/auth/user/question/save_question")
    public ResponseEntity<DtoAndMsg<ReturnSaveQuestionDto>> saveQuestion(@RequestBody SaveQuestionDto dto){
        // Unlike insert, the whole SaveQuestionDto is handed to the service rather than its parts.
        return ResponseTools.getResponse( QuestionService::saveQuestion,  questionService, dto);
    }

    @PostMapping("/data/auth/user/question/load_in_category")
    public ResponseEntity<DtoAndMsg<List<QuestionListDTO>>> loadQuestionsInCategory(@RequestBody Map<String, String> vals){
        // The keys are read in the opposite order to the service parameters, and the category key
        // here is "idCateg", not "idCat". For example, {"idTest":"3","idCateg":"7"} calls
        // loadQuestionsInCategory(7, 3).
        int idTest  = Integer.parseInt(vals.get("idTest"));
        int idCateg = Integer.parseInt(vals.get("idCateg"));
        return ResponseTools.getResponse( QuestionListService::loadQuestionsInCategory,  questionListService, idCateg, idTest);
    }

    @PostMapping("/data/auth/user/question/load_all")
    public ResponseEntity<DtoAndMsg<Map<Integer, List<QuestionListDTO>>>> loadAllQuestions() {
        // There is no request body, and the service method is called with no arguments beyond the
        // service instance.
        return ResponseTools.getResponse( QuestionListService::loadAllQuestions,  questionListService);
    }

    @PostMapping("/data/auth/user/question/load_texthistory")
    public ResponseEntity<DtoAndMsg<List<QuestionTextHistoryDTO>>> loadHistory(@RequestBody Integer id){
        // The id is widened to long for loadHistory; a null body throws NullPointerException on
        // this unboxing.
        return ResponseTools.getResponse( QuestionService::loadHistory,  questionService, id.longValue());
    }

    @PostMapping("/data/auth/user/question/save_texthistory")
    public ResponseEntity<DtoAndMsg<String>> saveHistory(@RequestBody QuestionTextHistoryDTO questionTextHistoryDTO){
        return ResponseTools.getErrResponse( QuestionService::saveHistory,  questionService, questionTextHistoryDTO);
    }

    @PostMapping("/data/auth/user/question/search_question")
    public ResponseEntity<DtoAndMsg<List<QuestionListDTO>>> searchQuestion(@RequestBody QuestionSearchDto search){
        return ResponseTools.getResponse( QuestionSearchService::searchQuestion,  searchService, search);
    }

    @PostMapping("/data/auth/user/question/change_penalty")
    public ResponseEntity<DtoAndMsg<String>> changePenalty(@RequestBody ChangePenaltyDto penalty){
        // The ids and the penalty value are taken out of the DTO separately, so a single penalty
        // value goes with the whole collection of ids.
        return ResponseTools.getErrResponse( QuestionService::changePenalty,  questionService, penalty.getIds(), penalty.getPenalty());
    }
}
