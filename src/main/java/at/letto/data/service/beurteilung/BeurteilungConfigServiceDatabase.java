/*
 * Offers the same schema lookups as BeurteilungConfigService, but returns null instead of Optional
 * and has no caching or transaction annotations. Every schema it loads goes through toDto, so each
 * returned schema DTO carries the name-keyed Beurteilungsart map. findSchemaForBeurteilungsart
 * also finds the first schema that contains a kind with the given name. Kind lookups go through
 * beurteilungsconfigEntityRepository, and AtomicReference turns their Optional results into a
 * nullable value.
 */
package at.letto.data.service.beurteilung;

import at.letto.beurteilung.dto.BeurteilungDTO;
import at.letto.beurteilung.dto.KlassenBeurteilungDTO;
import at.letto.beuteilungsschema.dto.BeurteilungsartDTO;
import at.letto.beuteilungsschema.dto.BeurteilungsconfigDTO;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.mapper.BeurteilungsConfigMapper;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.data.repository.BeurteilungsconfigEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BeurteilungConfigServiceDatabase  {

    @Autowired
    private AllRepositories allRepositories;

    public BeurteilungsconfigDTO loadSchema(int id) {
        BeurteilungsconfigEntity schema = allRepositories.beurteilungsconfigEntityRepository.findById(id).orElse(null);
        if (schema==null) return null;
        return toDto(schema);
    }

    public BeurteilungsconfigDTO loadDefaultSchema() {
        BeurteilungsconfigEntity schema = allRepositories.beurteilungsconfigEntityRepository.findGlobal().orElse(null);
        if (schema==null) return null;
        return toDto(schema);
    }

    public BeurteilungsconfigDTO findSchemaForBeurteilungsart(String beurteilungsart) {
        // The first schema from the repository list is used, in whatever order the query returns
        // them. An empty list gives null.
        BeurteilungsconfigEntity schema = allRepositories.beurteilungsconfigEntityRepository.findSchemaByBeurteilungsartName(beurteilungsart).stream().findFirst().orElse(null);
        if (schema==null) return null;
        return toDto(schema);
    }

    public BeurteilungsconfigDTO loadUserDefault(int idUser) {
        // Because orElse is evaluated eagerly, the global schema is queried even when the user has
        // a default.
        BeurteilungsconfigEntity schema =
                allRepositories.beurteilungsconfigEntityRepository.findDefaultByUserId(idUser).
                        orElse(allRepositories.beurteilungsconfigEntityRepository.findGlobal().orElse(null)); //Hole default der JobUser oder den globalen
        if (schema==null) return null;
        return toDto(schema);
    }

    public BeurteilungsconfigDTO loadSchemaByLehrerKlasse(int idLk) {
        BeurteilungsconfigEntityRepository repo = allRepositories.beurteilungsconfigEntityRepository;
            // Falls back from findByLk to findByLkGlobal, then findDefaultUser, then findGlobal.
            // All four queries run on each call.
            BeurteilungsconfigEntity schema = repo.findByLk(idLk).orElse(
                    repo.findByLkGlobal(idLk).orElse(
                            repo.findDefaultUser(idLk).orElse(
                                    repo.findGlobal().orElse(null))));
        if (schema==null) return null;
        return toDto(schema);
    }

    private BeurteilungsconfigDTO toDto(BeurteilungsconfigEntity schema) {
        if (schema==null) return null;
        BeurteilungsconfigDTO s =  BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext());
        // lade HashMap mit allen Beurteilungsarten
        Map<String, BeurteilungsartDTO> map = s.getBeurteilungsarten().stream().collect(Collectors.toMap(BeurteilungsartDTO::getName, b -> b, (b1, b2) -> b1));
        s.setBeurteilungsartHash(map);
        return s;
    }

    /**
     * Bearbeite Beurteilungsart an Übergabeobjekt
     * @param conf
     * @param x
     * @return
     */
    public BeurteilungsartDTO getBeurteilungsart(BeurteilungsconfigDTO conf, BeurteilungsartDTO x) {
        return conf.getBeurteilungsart(x.getBeurteilungsart().getName(), x.getName(), true);
    }

    /**
     * Bearbeite Beurteilungsart an Übergabeobjekt
     * @param conf
     * @param x
     * @return
     */
    public BeurteilungsartDTO getBeurteilungsart(BeurteilungsconfigDTO conf, BeurteilungDTO x) {
        return conf.getBeurteilungsart(x.getBeurteilungsart(), x.getBezeichnerBeurteilungsart(), true);
    }

    /**
     * Bearbeite Beurteilungsart an Übergabeobjekt
     * @param conf
     * @param x
     * @return
     */
    public BeurteilungsartDTO getBeurteilungsart(BeurteilungsconfigDTO conf, KlassenBeurteilungDTO x) {
        return conf.getBeurteilungsart(x.getBeurteilungsart(), x.getBezeichnerBeurteilungsart(), true);
    }
    
    public BeurteilungsartDTO loadGlobalBeurteilungsart(String name) {
        // A lambda may only capture effectively final locals, so the AtomicReference serves as a
        // holder it can write to. ret.get() stays null when nothing is found.
        AtomicReference<BeurteilungsartDTO> ret = new AtomicReference<>();
        allRepositories.beurteilungsconfigEntityRepository.loadGlobalBeurteilungsart(name).ifPresent(
            b -> ret.set(BeurteilungsConfigMapper.service.mapDto(b, new CycleAvoidingMappingContext()))
                             );
        return ret.get();
    }

    public BeurteilungsartDTO loadBeurteilungsartByBezeichner(String name) {
        AtomicReference<BeurteilungsartDTO> ret = new AtomicReference<>();
        // Works like loadGlobalBeurteilungsart: it returns null when no kind has this identifier.
        allRepositories.beurteilungsconfigEntityRepository.findBeurteilungsartByBezeichnung(name).ifPresent(
                b -> ret.set(BeurteilungsConfigMapper.service.mapDto(b, new CycleAvoidingMappingContext()))
        );
        return ret.get();
    }

}
