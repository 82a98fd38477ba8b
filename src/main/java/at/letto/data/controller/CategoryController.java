/*
 * Exposes POST endpoints that forward category, Rechte and Kompetenz requests to three injected
 * services. Each handler either passes the request body straight through or first pulls id and
 * flag strings out of a key/value map. It then hands a service method reference and its arguments
 * to ResponseTools, which builds the ResponseEntity with a DtoAndMsg body. The controller keeps no
 * state between calls beyond the injected beans, so the endpoints can be called in any order.
 */
package at.letto.data.controller;

import at.letto.data.dto.category.CategoryDTO;
import at.letto.data.dto.category.CategorySortDTO;
import at.letto.data.dto.category.MoveCategoryDto;
import at.letto.data.dto.category.kompetenzen.CategoryKompetenzDto;
import at.letto.data.dto.category.kompetenzen.SaveKompetenzenDto;
import at.letto.data.dto.category.kompetenzen.SaveSingleKompetenzenDto;
import at.letto.data.dto.category.rechte.RechteCategoryDto;
import at.letto.data.repository.CategoryEntityRepository;
import at.letto.data.service.category.CategoryServiceDatabase;
import at.letto.data.service.category.KompetenzCategoryService;
import at.letto.data.service.category.RechteCategoryService;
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

@RestController
@RequestMapping
public class CategoryController {

    @Autowired
    CategoryServiceDatabase categoryService;
    @Autowired
    RechteCategoryService rechteService;
    @Autowired
    CategoryEntityRepository categoryRepository;
    @Autowired
    KompetenzCategoryService kompetenzCategoryService;

    @PostMapping(value = "/data/auth/user/category/cat_load_by_id")
    public ResponseEntity<DtoAndMsg<CategoryDTO>> loadCategoryById(@RequestBody Integer id) {
        // The id arrives as the whole JSON body, a bare number such as 17, not wrapped in an
        // object.
        return ResponseTools.getErrResponse(CategoryServiceDatabase::findCategory,categoryService,id);
    }

    @PostMapping(value = "/data/auth/user/category/cat_load_by_path")
    public ResponseEntity<DtoAndMsg<CategorySortDTO>> loadCategoryByPath(@RequestBody String path) {
        // The path is read as the raw request body string and handed on unchanged.
        return ResponseTools.getErrResponse(CategoryServiceDatabase::findCategoryByPath,categoryService, path);
    }

    @PostMapping(value = "/data/auth/user/category/cat_load_all")
    public ResponseEntity<DtoAndMsg<List<CategoryDTO>>> findAllCategories() {
        return ResponseTools.getResponse(CategoryServiceDatabase::findAllCategories,categoryService);
    }

    @PostMapping(value = "/data/auth/user/category/insert_category")
    public ResponseEntity<DtoAndMsg<CategoryDTO>> insertCategory(@RequestBody Map<String,String> vals) {
        // The map is forwarded as is, so whatever keys the client sends reach insertCategory
        // without any checks here.
        return ResponseTools.getResponse(CategoryServiceDatabase::insertCategory,categoryService, vals);
    }

    @PostMapping(value = "/data/auth/user/category/move_category")
    public ResponseEntity<DtoAndMsg<String>> moveCategory(@RequestBody MoveCategoryDto move) {
        // The three fields of MoveCategoryDto are passed in the order category id, target id,
        // order, which is the parameter order moveCateg expects.
        return ResponseTools.getErrResponse(CategoryServiceDatabase::moveCateg,categoryService, move.getIdCat(),move.getIdZiel(),move.getOrder());
    }


    @PostMapping(value = "/data/auth/user/category/rename_category")
    public ResponseEntity<DtoAndMsg<String>> renameCategory(@RequestBody Map<String,String> vals) {
        // Integer.parseInt throws NumberFormatException when "id" is missing or not numeric, for
        // example "12a". That happens before ResponseTools is reached, so the exception leaves the
        // handler instead of becoming a DtoAndMsg message.
        int id = Integer.parseInt(vals.get("id"));
        String name = vals.get("name");
        return ResponseTools.getErrResponse(CategoryServiceDatabase::renameCateg,categoryService, id, name);
    }

    @PostMapping(value = "/data/auth/user/category/category_set_priv")
    public ResponseEntity<DtoAndMsg<String>> setPrivate(@RequestBody Map<String,String> vals) {
        int id = Integer.parseInt(vals.get("id"));
        // Only the exact string "true" turns the flag on, so "TRUE" or "1" give false. A missing
        // "priv" key makes equals run on null and throws NullPointerException.
        boolean priv = vals.get("priv").equals("true");
        return ResponseTools.getErrResponse(CategoryServiceDatabase::setPrivate,categoryService, id, priv);
    }

    @PostMapping(value = "/data/auth/user/category/einheit")
    public ResponseEntity<DtoAndMsg<String>> updateCategoryEinheit(@RequestBody Map<String,String> vals) {
        int id = Integer.parseInt(vals.get("id"));
        // ehKorr is passed unchanged and is null when the key is absent. "eh" is parsed by the
        // same exact-"true" rule as the other flags.
        String ehKorr = vals.get("ehKorr");
        boolean eh = vals.get("eh").equals("true");
        return ResponseTools.getErrResponse(CategoryServiceDatabase::updateCategoryEinheit,categoryService, id, ehKorr, eh);
    }

    @PostMapping(value = "/data/auth/user/category/delete_category")
    public ResponseEntity<DtoAndMsg<String>> deleteCategory(@RequestBody Map<String,String> vals) {
        int id = Integer.parseInt(vals.get("id"));
        // "force" follows the same rule: exactly "true" gives true, any other text gives false,
        // and a missing key throws.
        boolean force = vals.get("force").equals("true");
        return ResponseTools.getErrResponse(CategoryServiceDatabase::deleteCateg,categoryService, id, force);
    }

    @PostMapping(value = "/data/auth/user/category/sort_order_category")
    public ResponseEntity<DtoAndMsg<String>> setCategoriesOrder(@RequestBody List<Integer> ids) {
        // The id list keeps the order in which the client sent it, and that order is what
        // setCategoriesOrder receives.
        return ResponseTools.getErrResponse(CategoryServiceDatabase::setCategoriesOrder,categoryService, ids);
    }


    @PostMapping(value = "/data/auth/user/category/load_rechte_all")
    public ResponseEntity<DtoAndMsg<List<RechteCategoryDto>>> findAllRechte() {
        // findAllRechte takes no argument, so the no-parameter form of getResponse is used with
        // just the service.
        return ResponseTools.getResponse(RechteCategoryService::findAllRechte,rechteService);
    }

    @PostMapping(value = "/data/auth/user/category/load_recht")
    public ResponseEntity<DtoAndMsg<RechteCategoryDto>> findRecht(@RequestBody Integer id) {
        return ResponseTools.getResponse(RechteCategoryService::findRecht,rechteService, id);
    }

    @PostMapping(value = "/data/auth/user/category/load_rechte_category")
    public ResponseEntity<DtoAndMsg<List<RechteCategoryDto>>> findRechteForCategory(@RequestBody Integer id) {
        // The body is a category id, and the Rechte entries belonging to that category are looked
        // up through the service.
        return ResponseTools.getErrResponse(RechteCategoryService::findRechteForCategory,rechteService, id);
    }

    @PostMapping(value = "/data/auth/user/category/change_rechte")
    public ResponseEntity<DtoAndMsg<String>> rechteChange(@RequestBody RechteCategoryDto dto) {
        // The change, add and remove endpoints all take a RechteCategoryDto. Only add answers with
        // an Integer instead of a String.
        return ResponseTools.getErrResponse(RechteCategoryService::rechteChange,rechteService, dto);
    }

    @PostMapping(value = "/data/auth/user/category/add_rechte")
    public ResponseEntity<DtoAndMsg<Integer>> rechteAdd(@RequestBody RechteCategoryDto dto) {
        return ResponseTools.getResponse(RechteCategoryService::rechteAdd,rechteService, dto);
    }

    @PostMapping(value = "/data/auth/user/category/del_recht")
    public ResponseEntity<DtoAndMsg<String>> rechteRemove(@RequestBody RechteCategoryDto dto) {
        return ResponseTools.getErrResponse(RechteCategoryService::rechteRemove,rechteService, dto);
    }

    @PostMapping(value = "/data/auth/user/category/set_single_kompetenz")
    public ResponseEntity<DtoAndMsg<String>> saveSingleKompetenz(@RequestBody SaveSingleKompetenzenDto dto) {
        // Stores one Kompetenz assignment described by SaveSingleKompetenzenDto. The batch variant
        // is save_kompetenzen below.
        return ResponseTools.getErrResponse(KompetenzCategoryService::saveSingleKompetenz,kompetenzCategoryService, dto);
    }

    @PostMapping(value = "/data/auth/user/category/load_kompetenzen")
    public ResponseEntity<DtoAndMsg<List<CategoryKompetenzDto>>> loadKompetenzenForCategory(@RequestBody Integer idCategory) {
        // The body is the category id as a bare number, the same way cat_load_by_id receives its
        // id.
        return ResponseTools.getErrResponse(KompetenzCategoryService::loadKompetenzenForCategory,kompetenzCategoryService, idCategory);
    }

    @PostMapping(value = "/data/auth/user/category/save_kompetenzen")
    public ResponseEntity<DtoAndMsg<String>> saveKompetenzenForCategory(@RequestBody SaveKompetenzenDto dto) {
        return ResponseTools.getErrResponse(KompetenzCategoryService::saveKompetenzenForCategory,kompetenzCategoryService, dto);
    }

}
