/*
 * Serves BeurteilungsconfigDTO schemas and Beurteilungsart entries through POST endpoints under
 * /data/auth/user/beurtconf. Schemas can be found by Beurteilungsart, id, user default,
 * teacher-class link or the global default, and saved back. Each handler hands a method reference,
 * its owner and the body to ResponseTools, which wraps the result in a DtoAndMsg. Most go to
 * BeurteilungConfigService; only the online-test list reads a repository from AllRepositories
 * directly.
 */
package at.letto.data.controller;

import at.letto.data.dto.beuteilungsschema.BeurteilungsartDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartGlobalDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsconfigDTO;
import at.letto.data.repository.BeurteilungsartGlobalEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.beurteilung.BeurteilungConfigService;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class BeurteilungsConfigController {

    @Autowired
    BeurteilungConfigService beurteilungConfigService;

    /**
     * Used only by loadOnlineTests.
     */
    @Autowired
    AllRepositories repos;

    @PostMapping("/data/auth/user/beurtconf/findSchemaBA")
    public ResponseEntity<DtoAndMsg<BeurteilungsconfigDTO>> findSchemaForBeurteilungsart(@RequestBody String beurteilungsart) {
        // The raw body text is passed as the Beurteilungsart whose schema is looked up.
        return ResponseTools.getResponse(BeurteilungConfigService::findSchemaForBeurteilungsart,beurteilungConfigService,beurteilungsart);
    }

    @PostMapping("/data/auth/user/beurtconf/loadSchema")
    public ResponseEntity<DtoAndMsg<BeurteilungsconfigDTO>> loadSchema(@RequestBody int id) {
        // The id is a primitive int here, so the body must be a plain number such as 3.
        return ResponseTools.getResponse(BeurteilungConfigService::loadSchema,beurteilungConfigService,id);
    }

    @PostMapping("/data/auth/user/beurtconf/loadDefSchema")
    public ResponseEntity<DtoAndMsg<BeurteilungsconfigDTO>> loadDefaultSchema() {
        // No body; the service returns the default schema.
        return ResponseTools.getResponse(BeurteilungConfigService::loadDefaultSchema,beurteilungConfigService);
    }

    @PostMapping("/data/auth/user/beurtconf/loadUserDefault")
    public ResponseEntity<DtoAndMsg<BeurteilungsconfigDTO>> loadUserDefault(@RequestBody int idUser) {
        // idUser selects the user whose default schema is loaded.
        return ResponseTools.getResponse(BeurteilungConfigService::loadUserDefault,beurteilungConfigService,idUser);
    }

    @PostMapping("/data/auth/user/beurtconf/loadByLehrerKlasse")
    public ResponseEntity<DtoAndMsg<BeurteilungsconfigDTO>> loadSchemaByLehrerKlasse(@RequestBody int idLk) {
        // idLk is the teacher-class link whose schema is returned.
        return ResponseTools.getResponse(BeurteilungConfigService::loadSchemaByLehrerKlasse,beurteilungConfigService,idLk);
    }

    @PostMapping("/data/auth/user/beurtconf/loadGlobalBeurteilungsart")
    public ResponseEntity<DtoAndMsg<BeurteilungsartDTO>> loadGlobalBeurteilungsart(@RequestBody String name) {
        // Same String body shape as loadBeurteilungsartByBezeichner, but forwarded to
        // loadGlobalBeurteilungsart.
        return ResponseTools.getResponse(BeurteilungConfigService::loadGlobalBeurteilungsart,beurteilungConfigService,name);
    }

    @PostMapping("/data/auth/user/beurtconf/loadBeurteilungsartByBezeichner")
    public ResponseEntity<DtoAndMsg<BeurteilungsartDTO>> loadBeurteilungsartByBezeichner(@RequestBody String name) {
        return ResponseTools.getResponse(BeurteilungConfigService::loadBeurteilungsartByBezeichner,beurteilungConfigService,name);
    }

    @PostMapping("/data/auth/user/beurtconf/save")
    public ResponseEntity<DtoAndMsg<String>> save(@RequestBody BeurteilungsconfigDTO schema) {
        // The only handler here that uses getErrResponse instead of getResponse; its String
        // payload comes from save.
        return ResponseTools.getErrResponse(BeurteilungConfigService::save,beurteilungConfigService,schema);
    }

    /**
     * Liste alle Onlinetests laden
     */
    @PostMapping("/data/auth/user/beurtconf/load_online_tests")
    public ResponseEntity<DtoAndMsg<List<BeurteilungsartGlobalDTO>>> loadOnlineTests() {
        // The only handler that skips the service and calls a repository directly.
        return ResponseTools.getResponse(BeurteilungsartGlobalEntityRepository::loadOnlineTests,repos.beurteilungsartGlobalEntityRepository);
    }

}
