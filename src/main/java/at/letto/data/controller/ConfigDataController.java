/*
 * Offers POST endpoints that read and write global and per-user configuration entries. The two
 * load-all endpoints run repository queries through AllRepositories directly. Every other endpoint
 * goes through ConfigService. The per-user endpoints take idUser and key from a string map, and
 * the global ones take the key or a GlobalConfigDto as the body.
 */
package at.letto.data.controller;

import at.letto.data.dto.config.GlobalConfigDto;
import at.letto.data.dto.config.UserConfigDto;
import at.letto.data.repository.ConfiguserEntityRepository;
import at.letto.data.repository.GlobalconfigEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.config.ConfigService;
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
public class ConfigDataController {

    @Autowired
    ConfigService configService;
    @Autowired
    AllRepositories repos;

    @PostMapping(value = "/data/auth/user/conf/load_global_all")
    public ResponseEntity<DtoAndMsg<List<GlobalConfigDto>>> loadAllGlobalConf() {
        // This call skips ConfigService and runs findGlobalAll on the global config repository
        // held in AllRepositories.
        return ResponseTools.getResponse(GlobalconfigEntityRepository::findGlobalAll,repos.globalconfigEntityRepository);
    }

    @PostMapping(value = "/data/auth/user/conf/load_user_all")
    public ResponseEntity<DtoAndMsg<List<UserConfigDto>>> loadAllUserConf() {
        return ResponseTools.getResponse(ConfiguserEntityRepository::findUserConfigAll,repos.configuserEntityRepository);
    }

    @PostMapping(value = "/data/auth/user/conf/set_global")
    public ResponseEntity<DtoAndMsg<String>> setGlobal(@RequestBody GlobalConfigDto c) {
        // The whole GlobalConfigDto from the body is handed to setGlobal.
        return ResponseTools.getErrResponse(ConfigService::setGlobal,configService,c);
    }


    @PostMapping(value = "/data/auth/user/conf/del_global")
    public ResponseEntity<DtoAndMsg<String>> deleteGlobalConf(@RequestBody String key) {
        // The key is the raw body string, not a JSON object.
        return ResponseTools.getErrResponse(ConfigService::deleteGlobalConf,configService,key);
    }


    @PostMapping(value = "/data/auth/user/conf/del_user")
    public ResponseEntity<DtoAndMsg<String>> deleteUserConf(@RequestBody Map<String,String> vals) {
        // A missing or non-numeric "idUser" throws NumberFormatException here, before
        // ResponseTools is called.
        int idUser = Integer.parseInt(vals.get("idUser"));
        String key = vals.get("key");
        // The map is read idUser first, but deleteUserConf receives key first and idUser second.
        return ResponseTools.getErrResponse(ConfigService::deleteUserConf,configService,key,idUser);
    }

    @PostMapping(value = "/data/auth/user/conf/get_global")
    public ResponseEntity<DtoAndMsg<GlobalConfigDto>> getGlobalConf(@RequestBody String key) {
        // Uses getResponse with the raw body string as the key, so the result is the stored
        // GlobalConfigDto.
        return ResponseTools.getResponse(ConfigService::getGlobalConf,configService,key);
    }

    @PostMapping(value = "/data/auth/user/conf/get_user")
    public ResponseEntity<DtoAndMsg<UserConfigDto>> getUserConf(@RequestBody Map<String,String> vals) {
        int idUser = Integer.parseInt(vals.get("idUser"));
        String key = vals.get("key");
        // ConfigService::get also takes key before idUser, so the order here differs from the
        // order the map is read.
        return ResponseTools.getResponse(ConfigService::get,configService,key, idUser);
    }

    @PostMapping(value = "/data/auth/user/conf/set_user")
    public ResponseEntity<DtoAndMsg<Integer>> setUserConf(@RequestBody UserConfigDto c) {
        // set answers with an Integer inside the DtoAndMsg, not with a String message.
        return ResponseTools.getResponse(ConfigService::set,configService, c);
    }


}
