/*
 * Loads grading schemes and their grading types as DTOs, choosing among class, user and global
 * schemes through fallback chains. Entities are turned into DTOs by the mapper with a fresh
 * cycle-avoiding context per call. Four of the five scheme loaders go through toDto, which cleans
 * each grading type's Bewertungen list and builds a name-keyed lookup map. save runs the other
 * way: it maps a DTO to an entity, keeps the stored owner, relinks the groups and persists the
 * result.
 */
package at.letto.data.service.beurteilung;

import at.letto.data.dto.beuteilungsschema.BeurtGruppeDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsartGlobalDTO;
import at.letto.data.dto.beuteilungsschema.BeurteilungsconfigDTO;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.mapper.BeurteilungsConfigMapper;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.data.repository.BeurteilungsconfigEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;

import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Vector;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BeurteilungConfigService {

    @Autowired
    private AllRepositories allRepositories;

    /**
     * Several schemes may match one grading type name; the first in repository order is used, and
     * null is returned when none match.
     */
    public BeurteilungsconfigDTO findSchemaForBeurteilungsart(String beurteilungsart) {
        List<BeurteilungsconfigEntity> schemas = allRepositories.beurteilungsconfigEntityRepository.findSchemaByBeurteilungsartName(beurteilungsart);
        if (schemas.size() == 0) return null;
        return toDto(schemas.get(0));
    }

    @Transactional
    public BeurteilungsconfigDTO loadSchema(int id) {
        // Optional.get throws NoSuchElementException for an unknown id, and the result does not go
        // through toDto, so null Bewertungen entries are kept and no name map is built.
        return allRepositories.beurteilungsconfigEntityRepository.findById(id)
                .map(schema -> BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext())).get();
    }

    @Transactional
    public BeurteilungsconfigDTO loadDefaultSchema() {
        // Throws NoSuchElementException when no global scheme exists, whereas loadUserDefault
        // returns null in that case.
        return allRepositories.beurteilungsconfigEntityRepository.findGlobal()
                .map(schema -> toDto(schema)).get();
    }

    @Transactional
    public BeurteilungsconfigDTO loadUserDefault(int idUser) {
        // orElse evaluates its argument first, so findGlobal is queried even when the user has a
        // default scheme.
        BeurteilungsconfigEntity schema =
        allRepositories.beurteilungsconfigEntityRepository.findDefaultByUserId(idUser)
                .orElse(allRepositories.beurteilungsconfigEntityRepository.findGlobal().orElse(null));
        if (schema == null) return null;
        return toDto(schema);
    }

    @Transactional
    public BeurteilungsconfigDTO loadSchemaByLehrerKlasse(int idLk) {
        // The nested orElse arguments are evaluated before the chain resolves, so all four
        // repository queries run on every call, not only until the first hit.
        BeurteilungsconfigEntityRepository repo = allRepositories.beurteilungsconfigEntityRepository;
        // Fallback order: class schema, global class schema, user default, global default
        BeurteilungsconfigEntity schema =
            repo.findByLk(idLk)
                .orElse(repo.findByLkGlobal(idLk)
                        .orElse(repo.findDefaultUser(idLk)
                                .orElse(repo.findGlobal().orElse(null))));
        // Null only when even the global default is missing.
        if (schema == null) return null;
        return toDto(schema);
    }

    /**
     * Requires a non-null Beurteilungsarten list. Null grading type entries are skipped, and each
     * remaining Bewertungen list either has its nulls removed or is replaced by an empty Vector,
     * so callers can iterate without null checks.
     */
    private BeurteilungsconfigDTO toDto(BeurteilungsconfigEntity schema) {
        if (schema == null) return null;
        BeurteilungsconfigDTO s = BeurteilungsConfigMapper.service.mapDto(schema, new CycleAvoidingMappingContext());
        s.getBeurteilungsarten().stream().filter(ba -> ba != null).forEach(ba -> {
            if (ba.getBewertungen() != null) ba.getBewertungen().removeIf(Objects::isNull);
            else ba.setBewertungen(new Vector<>());
        });
        // Entries are keyed by name, and on duplicate names the earlier list entry wins: two
        // entries named "SA" at positions 0 and 3 map to the one at position 0.
        s.setBeurteilungsartHash(
                s.getBeurteilungsarten().stream().filter(ba -> ba != null)
                        .collect(Collectors.toMap(
                                BeurteilungsartDTO::getName,
                                b -> b,
                                (first, second) -> first
                        ))
        );
        return s;
    }

    @Transactional
    public BeurteilungsartDTO loadGlobalBeurteilungsart(String name) {
        Optional<BeurteilungsartEntity> optBa = allRepositories.beurteilungsartEntityRepository.loadGlobalBeurteilungsart(name);
        // An unknown name yields a placeholder instead of null: bezeichnung is set to the name and
        // the nested objects and list are empty.
        if (optBa.isEmpty()) {
            BeurteilungsartDTO ba = new BeurteilungsartDTO();
            ba.setBezeichnung(name);
            ba.setBeurteilungsart(new BeurteilungsartGlobalDTO());
            ba.setBewertungen(new Vector<>());
            ba.setBeurtGruppe(new BeurtGruppeDTO());
            ba.setBeurteilungsConfig(new BeurteilungsconfigDTO());
            return ba;
        }
        return optBa.map(b -> BeurteilungsConfigMapper.service.mapDto(b, new CycleAvoidingMappingContext())).get();
    }

    @Transactional
    public BeurteilungsartDTO loadBeurteilungsartByBezeichner(String name) {
        // Throws NoSuchElementException when no grading type has this name.
        return allRepositories.beurteilungsartEntityRepository.findBeurteilungsartByBezeichnung(name)
                .map(b -> BeurteilungsConfigMapper.service.mapDto(b, new CycleAvoidingMappingContext())).get();
    }

    public String save(BeurteilungsconfigDTO schema) {
        BeurteilungsconfigEntity entity = BeurteilungsConfigMapper.service.map(schema, new CycleAvoidingMappingContext());
        // The mapper copies neither the owner nor the groups' link to their scheme, so both are kept here.
        allRepositories.beurteilungsconfigEntityRepository.findById(entity.getId()).ifPresent(old -> entity.setUser(old.getUser()));
        // Each group gets a back-reference to the entity being saved, so the link to the scheme is
        // stored along with the scheme.
        entity.getBeurtGruppen().forEach(g -> g.setBeurteilungsConfig(entity));
        allRepositories.beurteilungsconfigEntityRepository.save(entity);
        return "";
    }

}
