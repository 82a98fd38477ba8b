/*
 * Loads grading schemas and grading kinds through the repositories in AllRepositories and maps
 * each entity to a DTO with BeurteilungsConfigMapper, passing a fresh CycleAvoidingMappingContext
 * on every call. Lookups that can miss return Optional, and the user and teacher-class lookups
 * fall back step by step to the global schema. Only loadSchemaByLehrerKlasse goes through toDto,
 * so only its result carries the name-keyed Beurteilungsart map, and only it is cached. The
 * getBeurteilungsart overloads touch no repository: they read a kind name and an identifier from
 * the given object and let the given config resolve them.
 */
package at.letto.data.service;

import at.letto.beurteilung.dto.BeurteilungDTO;
import at.letto.beurteilung.dto.KlassenBeurteilungDTO;
import at.letto.beuteilungsschema.dto.BeurteilungsartDTO;
import at.letto.beuteilungsschema.dto.BeurteilungsconfigDTO;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.mapper.BeurteilungsConfigMapper;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.data.repository.BeurteilungsconfigEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.service.interfaces.BeurteilungConfigDataService;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * Service implemetiert BeurteilungConfigDataService
 */
@Service
public class BeurteilungConfigService implements BeurteilungConfigDataService {

    @Autowired
    private AllRepositories allRepositories;

    @Override
    @Transactional
    public Optional<BeurteilungsconfigDTO> loadSchema(int id) {
        // An unknown id gives an empty Optional, not null.
        return allRepositories.beurteilungsconfigEntityRepository.findById(id).map(schema -> {
            return BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext());
        });
    }


    @Override
    @Transactional
    public Optional<BeurteilungsconfigDTO> loadDefaultSchema() {
        // The DTO mapped here has no Beurteilungsart map filled in, unlike the one from
        // loadSchemaByLehrerKlasse.
        return allRepositories.beurteilungsconfigEntityRepository.findGlobal().map(schema ->{
            return BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext());
        });
    }

    @Override
    @Transactional
    public Optional<BeurteilungsconfigDTO> loadUserDefault(int idUser) {
        // orElse evaluates its argument eagerly, so the findGlobal query runs even when the user
        // has a default of their own.
        BeurteilungsconfigEntity schema =
            allRepositories.beurteilungsconfigEntityRepository.findDefaultByUserId(idUser).
                orElse(allRepositories.beurteilungsconfigEntityRepository.findGlobal().orElse(null)); //Hole default der JobUser oder den globalen
        // The result is empty only when the user has no default and no global schema exists
        // either.
        if (schema==null) return Optional.empty();
        return Optional.of(BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext()));
    }

    @Override
    public BeurteilungsconfigDTO save(BeurteilungsconfigDTO schema) {
        return schema;
    }

    /**
     * Results go into "schemaCache" keyed by idLk. With sync = true, concurrent misses for the
     * same key compute the value only once. Later database changes stay invisible for that key
     * until its cache entry is evicted.
     */
    @Override
    @Cacheable( sync = true, cacheNames = {"schemaCache"}, key="{#idLk}")
    @Transactional
    public Optional<BeurteilungsconfigDTO> loadSchemaByLehrerKlasse(int idLk) {
        BeurteilungsconfigEntityRepository repo = allRepositories.beurteilungsconfigEntityRepository;
        // The fallback order is findByLk, then findByLkGlobal, then findDefaultUser, then
        // findGlobal. Every orElse argument is built eagerly, so all four queries run on each
        // cache miss, even when the first one already hits.
        BeurteilungsconfigEntity schema = repo.findByLk(idLk).orElse(
                repo.findByLkGlobal(idLk).orElse(
                        repo.findDefaultUser(idLk).orElse(
                                repo.findGlobal().orElse(null))));
        if (schema==null) return Optional.empty();
        return Optional.of(toDto(schema));
    }


    /**
     * After mapping, the kinds are indexed by name. The merge function (b1, b2) -> b1 keeps the
     * first one, so for two kinds both named "SA" the first in the list wins and no duplicate-key
     * exception is thrown.
     */
    private BeurteilungsconfigDTO toDto(BeurteilungsconfigEntity schema) {
        if (schema==null) return null;
        BeurteilungsconfigDTO s =  BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext());
        // lade HashMap mit allen Beurteilungsarten
        Map<String, BeurteilungsartDTO> map = s.getBeurteilungsarten().stream().collect(Collectors.toMap(BeurteilungsartDTO::getName, b -> b, (b1, b2) -> b1));
        s.setBeurteilungsartHash(map);
        return s;
    }

    @Override
    @Transactional
    public Optional<BeurteilungsartDTO> loadGlobalBeurteilungsart(String name) {
        // The mapped kind is returned, or an empty Optional when the repository finds no global
        // kind with that name.
        return allRepositories.beurteilungsartEntityRepository.loadGlobalBeurteilungsart(name).map(
                b -> BeurteilungsConfigMapper.service.mapDto(b, new CycleAvoidingMappingContext()));
    }

    @Override
    @Transactional
    public Optional<BeurteilungsartDTO> loadBeurteilungsartByBezeichner(String name) {
        return allRepositories.beurteilungsartEntityRepository.findBeurteilungsartByBezeichnung(name).map(
                b -> BeurteilungsConfigMapper.service.mapDto(b, new CycleAvoidingMappingContext()));
    }

    /**
     * Bearbeite Beurteilungsart an Übergabeobjekt
     * @param conf
     * @param x Beurteiklungshilfsobjekt
     * @return Beurteilungsart zum Übergabeobjekt
     */
    @Override
    public BeurteilungsartDTO getBeurteilungsart(BeurteilungsconfigDTO conf, BeurteilungsartDTO x) {
        // The lookup key is the name of x's parent Beurteilungsart plus x's own name, so
        // x.getBeurteilungsart() must not be null.
        return conf.getBeurteilungsart(x.getBeurteilungsart().getName(), x.getName(), true);
    }

    /**
     * Bearbeite Beurteilungsart an Übergabeobjekt
     * @param conf
     * @param x eigentliche Beurteilung
     * @return Beurteilungsart zum Übergabeobjekt
     */
    @Override
    public BeurteilungsartDTO getBeurteilungsart(BeurteilungsconfigDTO conf, BeurteilungDTO x) {
        // Unlike the BeurteilungsartDTO overload, BeurteilungDTO gives both the kind and its
        // identifier directly.
        return conf.getBeurteilungsart(x.getBeurteilungsart(), x.getBezeichnerBeurteilungsart(), true);
    }

    /**
     * Bearbeite Beurteilungsart an Übergabeobjekt
     * @param conf
     * @param x Gesamtbeurteilungs-Hilfsobjekt
     * @return Beurteilungsart zum Übergabeobjekt
     */
    @Override
    public BeurteilungsartDTO getBeurteilungsart(BeurteilungsconfigDTO conf, KlassenBeurteilungDTO x) {
        return conf.getBeurteilungsart(x.getBeurteilungsart(), x.getBezeichnerBeurteilungsart(), true);
    }
}
