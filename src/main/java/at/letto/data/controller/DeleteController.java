/*
 * Exposes two POST endpoints that delete school-year data through DeleteService, and a mode string
 * selects how they delete. One removes years before a given date. The other removes a single year
 * by id.
 */
package at.letto.data.controller;

import at.letto.data.enums.REMOVE_MODE;
import at.letto.data.service.DeleteService;
import at.letto.tools.Datum;
import at.letto.tools.rest.DtoAndMsg;
import at.letto.tools.rest.ResponseTools;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class DeleteController {

    @Autowired
    DeleteService deleteService;
    // Lösche alte Schuljahre:
    // mode: Löschmodus (REMOVE_MODE)
    // date: Datum als String, nicht lesbares Datum ergibt null
    @PostMapping(value = "/data/auth/del/remove_old")
    public ResponseEntity<DtoAndMsg<String>> removeOldSchuljahre(@RequestBody Map<String,String> vals) {
        // The mode string is turned into a REMOVE_MODE by REMOVE_MODE.load.
        REMOVE_MODE mode = REMOVE_MODE.load(vals.get("mode"));
        Date d = null;
        // Any parse failure is swallowed, so an unreadable or missing date reaches
        // removeOldSchuljahre as null.
        try {
            d = Datum.parse(vals.get("date"));
        } catch (Exception e) {}
        return ResponseTools.getResponse(DeleteService::removeOldSchuljahre,deleteService, mode, d);
    }

    // angegebenes Schuljahr löschen:
    // mode: Löschmodus (REMOVE_MODE)
    // Id - Schuljahr
    @PostMapping(value = "/data/auth/del/remove_sj")
    public ResponseEntity<DtoAndMsg<String>> removeSchuljahr(@RequestBody Map<String,String> vals) {
        // A missing or non-numeric id throws NumberFormatException before the service is called.
        int id = Integer.parseInt(vals.get("id"));
        REMOVE_MODE mode = REMOVE_MODE.load(vals.get("mode"));
        // The lambda gives ResponseTools a three-argument function typed as service, mode and
        // boxed id, which then calls removeSchuljahr with mode first.
        return ResponseTools.getResponse((DeleteService s, REMOVE_MODE m, Integer i) -> s.removeSchuljahr(m,i),deleteService, mode, id);
    }


}
