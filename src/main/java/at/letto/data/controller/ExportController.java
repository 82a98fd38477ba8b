/*
 * Serves import/export traffic. A GET endpoint reports the server revision and the exchangeable
 * classes. Two load endpoints return DtoExpImp results through getImpExpResponse, and two save
 * endpoints use the standard DtoAndMsg responses from ResponseTools. All work is done by
 * ImportExportService.
 */
package at.letto.data.controller;

import at.letto.data.dto.export.DtoExpImp;
import at.letto.data.repository.CategoryEntityRepository;
import at.letto.data.service.category.CategoryServiceDatabase;
import at.letto.data.service.category.KompetenzCategoryService;
import at.letto.data.service.category.RechteCategoryService;
import at.letto.data.service.export.ImportExportService;
import at.letto.export.dto.ImportExportDto;
import at.letto.export.dto.api.DataLoadCategoryQuestionsRequestDto;
import at.letto.export.dto.api.DataLoadQuestionsRequestDto;
import at.letto.export.dto.api.DataSaveCategoryRequestDto;
import at.letto.export.dto.api.DataSaveQuestionRequestDto;
import at.letto.export.dto.api.InfoResultDto;
import at.letto.export.restclient.RestExportService;
import at.letto.tools.JSON;
import at.letto.tools.ServerStatus;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.FunctionInterfaces;
import at.letto.tools.rest.MsgException;
import at.letto.tools.rest.ResponseTools;
import at.letto.tools.rest.RestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class ExportController {

    @Autowired
    CategoryServiceDatabase categoryService;
    @Autowired
    RechteCategoryService rechteService;
    @Autowired
    CategoryEntityRepository categoryRepository;
    @Autowired
    KompetenzCategoryService kompetenzCategoryService;
    @Autowired
    ImportExportService importExportService;


    @GetMapping(value = "/data/auth/user/export/export_info_data")
    public ResponseEntity<InfoResultDto> infoData() {
        HashMap<String,String> info = new HashMap<>();
        List<String> exportClasses = new ArrayList<>();
        List<String> importClasses = new ArrayList<>();
        // Every class in RestExportService.classes is added to both lists, so the export and
        // import lists are always identical.
        for (Class c : RestExportService.classes) {
            exportClasses.add(c.getName());
            importClasses.add(c.getName());
        }
        // The info map stays empty and the version is always the constant "1.0". Only the revision
        // comes from ServerStatus.
        return ResponseEntity.ok(new InfoResultDto(ServerStatus.getRevision(),"1.0",exportClasses,importClasses,info));
    }

    /**
     * Applies a two-argument service function and wraps its ImportExportDto in a DtoExpImp. The
     * status is always HTTP 200, even on failure, so callers must check the body for an error.
     */
    public static<S,D1,D2> ResponseEntity<DtoExpImp> getImpExpResponse(FunctionInterfaces.ThreeParameterFunction<S,D1,D2, ImportExportDto> function, S service, D1 dto1, D2 dto2) {
        try {
            // JSON.objToJson converts the result and discards it, so a result that cannot be
            // converted throws here and becomes an error body instead of a broken reply.
            DtoExpImp dto = new DtoExpImp(function.apply(service,dto1,dto2));
            // Test des json
            JSON.objToJson(dto);
            return ResponseEntity.ok(dto);
        } catch (MsgException m) {
            return ResponseEntity.ok(new DtoExpImp(m.getMessage()));
        } catch (RestException r) {
            return ResponseEntity.ok(new DtoExpImp(r.getMessage()));
        } catch (Exception e) {
            return ResponseEntity.ok(new DtoExpImp(e));
        }
    }

    @PostMapping(value = "/data/auth/user/export/export_load_category_question")
    public ResponseEntity<DtoExpImp> loadCategoryQuestion(@RequestBody DataLoadCategoryQuestionsRequestDto dto) {
        // The category id and the list of classes the caller can import are forwarded to
        // loadCategory_v1.
        return getImpExpResponse(ImportExportService::loadCategory_v1,importExportService, dto.getIdCategory(),dto.getImportClasses());
    }

    @PostMapping(value = "/data/auth/user/export/export_load_question")
    public ResponseEntity<DtoExpImp> loadQuestion(@RequestBody DataLoadQuestionsRequestDto dto) {
        // The question id and the importable classes are forwarded to loadQuestion_v1, following
        // the same path as the category load.
        return getImpExpResponse(ImportExportService::loadQuestion_v1,importExportService, dto.getIdQuestion(),dto.getImportClasses());
    }

    @PostMapping(value = "/data/auth/user/export/export_save_category")
    public ResponseEntity<DtoAndMsg<Integer>> saveCategory(@RequestBody DataSaveCategoryRequestDto dto) {
        // Save endpoints return the Integer result through ResponseTools instead of using
        // getImpExpResponse.
        return ResponseTools.getErrResponse(ImportExportService::saveCategory_v1,importExportService, dto);
    }

    @PostMapping(value = "/data/auth/user/export/export_save_question")
    public ResponseEntity<DtoAndMsg<Integer>> saveQuestion(@RequestBody DataSaveQuestionRequestDto dto) {
        return ResponseTools.getErrResponse(ImportExportService::saveQuestion_v1,importExportService, dto);
    }


}
