/*
 * Stores and reads assessments (Beurteilungen), class assessments (Klassenbeurteilungen) and
 * grades (Noten), mostly keyed by a teacher-class id idLk. Saving runs from DTO to entity:
 * createBeurteilung or createKlassenBeurteilung loads the entity for a positive id or starts a new
 * one, rebuilds its child collections to match the DTO, and only then passes it to the repository.
 * The saved entity is mapped back through one of the toDto overloads. Delete methods turn failures
 * into MsgException message keys that carry the id, and most load methods pass straight through to
 * repository queries that already return DTOs.
 */
package at.letto.data.service.beurteilung;

import at.letto.data.dto.PairIntString;
import at.letto.data.dto.beurteilung.BeurteilungDTO;
import at.letto.data.dto.beurteilung.FremdLehrerDTO;
import at.letto.data.dto.beurteilung.KlassenBeurteilungDTO;
import at.letto.data.dto.beurteilung.KlassenInfoDTO;
import at.letto.data.dto.beurteilung.KompetenzBeurteilungsDTO;
import at.letto.data.dto.beurteilung.LehrerInfoDTO;
import at.letto.data.dto.beurteilung.NoteDTO;
import at.letto.data.dto.beurteilung.StudentDto;
import at.letto.data.dto.beurteilung.StudentGroupDto;
import at.letto.data.dto.beurteilung.TestDTO;
import at.letto.data.dto.beurteilung.TestPunkteDTO;
import at.letto.data.dto.beurteilung.TestversuchDTO;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.BeurteilungEntity;
import at.letto.data.entity.BeurteilungKompetenzEntity;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.GegenstandEntity;
import at.letto.data.entity.KlassenbeurteilungEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.NotenEntity;
import at.letto.data.entity.SchuelerKlasseEntity;
import at.letto.data.entity.SchuelergruppeEntity;
import at.letto.data.entity.UserEntity;
import at.letto.data.repository.BeurteilungEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.tools.rest.MsgException;

import jakarta.transaction.Transactional;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Service;

/**
 * Several updating methods return an empty string when they succeed; failures reach the caller as
 * MsgException.
 */
@Service
public class BeurteilungDataService {

    /**
     * Most methods reach their repositories through this holder, while some queries go through the
     * directly injected beurteilungsRepository.
     */
    @Autowired
    private AllRepositories allRepositories;

    @Autowired
    private BeurteilungConfigService  beurteilungConfigService;

    @Autowired
    private BeurteilungEntityRepository beurteilungsRepository;


    // Erzeugt oder update eine Beurteilung: Subbeurteilungen oder Subkomponenten des LEttoAssist-Objektes, wie Kompetenzen etc werden
    // passend gesetzt d.h. gelöscht oder neue Optionen gultig dazugetragen
    @Transactional
    public BeurteilungDTO saveBeurteilung(BeurteilungDTO b) {
        // With runtimeException true, a missing Beurteilungsart, Lehrerklasse or user on the
        // top-level DTO throws MsgException before save is called. Sub-assessments are always
        // built leniently.
        BeurteilungEntity beurteilung = createBeurteilung(b, true);
        BeurteilungEntity bRet = allRepositories.beurteilungEntityRepository.save(beurteilung);
        // The result is built from the entity that save returns, not from the incoming DTO.
        return bRet != null ? toDto(bRet) : null;
    }

    // Erzeugt oder update eine Klassenbeurteilung: Subklassenbeurteilungen werden passend gesetzt, d.h. gelöscht oder neue Optionen gultig dazugetragen
    @Transactional
    public KlassenBeurteilungDTO saveKlassenBeurteilung(KlassenBeurteilungDTO kbDto) {
        // Same flow as saveBeurteilung: build the entity tree strictly at the top level, save,
        // then map the stored entity back.
        KlassenbeurteilungEntity kb = createKlassenBeurteilung(kbDto, true);
        KlassenbeurteilungEntity kbErg = allRepositories.klassenbeurteilungEntityRepository.save(kb);
        if (kbErg == null) return null;
        else return toDto(kbErg);
    }

    /**
     * Saves a new assessment with the grade text "Sehr Gut", the current date and the user with id
     * 7. If that user does not exist, the user stays null.
     */
    public void saveBeurt() {
        BeurteilungEntity b = new BeurteilungEntity();
        b.setNote("Sehr Gut");
        b.setDatum(new Date());
        UserEntity u = allRepositories.userEntityRepository.findById(7).orElse(null);
        b.setUser(u);
        allRepositories.beurteilungEntityRepository.save(b);
    }

    public NoteDTO saveNote(NoteDTO n) {
        // The Lehrerklasse must exist; otherwise MsgException "noKlasseGegenstand" is thrown and
        // nothing is written.
        LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(n.getIdLk()).orElse(null);
        if (lk==null) throw new MsgException("noKlasseGegenstand");
        // An id that is not found falls back to a new entity.
        NotenEntity note = allRepositories.notenEntityRepository.findById(n.getId()).orElse(new NotenEntity());
        // User, Lehrerklasse and semester are set only on a new Note. For an existing Note they
        // stay fixed, even if the DTO carries other values.
        if (note.getId() == null) {
            note.setLehrerKlasse(lk);
            note.setSemester(n.getSemestrierung());
            allRepositories.userEntityRepository.findById(n.getIdUser()).ifPresent(u -> {
                note.setUser(u);
            });
        }
        // Mahnung and grade are overwritten on every save, for new and existing Noten alike.
        note.setMahnung(n.isMahnung());
        note.setNote(n.getNote());
        // Both negative lists are emptied on every save, so any grade other than "5" ends up with
        // no negative Deskriptoren or Lehrinhalte.
        note.getIdsNegativeDeskriptoren().clear();
        note.getIdsNegativeLehrinhalte().clear();
        if (note.getNote().equals("5")) {
            // Negative Kriterien finden
            List<Integer> ids = n.getNegativeDeskriptoren().keySet().stream().filter(id -> n.getNegativeDeskriptoren().get(id)).collect(Collectors.toList());
            for(int id : ids) note.getIdsNegativeDeskriptoren().add(id);
            ids = n.getNegativeLehrinhalte().keySet().stream().filter(id -> n.getNegativeLehrinhalte().get(id)).collect(Collectors.toList());
            for(int id : ids) note.getIdsNegativeLehrinhalte().add(id);
        }

        return toDto(allRepositories.notenEntityRepository.save(note));
    }


    // Lädt eine Beurteilung nur mit Subbeurteilung
    public BeurteilungDTO loadBeurteilung(int id) {
        // Sub-assessments come from a second query over a one-element set holding id. An unknown
        // id returns null and skips that query.
        return beurteilungsRepository.findBeurteilungDto(id).
                map(b -> {
                    b.setSubBeurteilungen(beurteilungsRepository.findSubBeurteilungen(Stream.of(id).collect(Collectors.toCollection(HashSet::new))));
                    return b;
                })
                .orElse(null);
    }

    // Lädt eine Klassenbeurteilung aus
    @Transactional
    public KlassenBeurteilungDTO loadKlassenbeurteilung(int id) {
        // The lambda cannot assign a local variable, so the DTO passes through an AtomicReference;
        // an unknown id returns null.
        AtomicReference<KlassenBeurteilungDTO> kbDto = new AtomicReference<>();
        allRepositories.klassenbeurteilungEntityRepository.findById(id).ifPresent(kb -> {
            kbDto.set(toDto(kb));
        });
        return kbDto.get();
    }

    // Lädt die hoechst hierarchische Klassenbeurteilung aus, in die ein SUbklassentest gehört
    @Transactional
    public KlassenBeurteilungDTO loadParentKlassenbeurteilung(int id) {
        // If the repository finds no parent, Optional.get throws NoSuchElementException instead of
        // returning null.
        return allRepositories.beurteilungEntityRepository.findParentKlassenbeurteilung(id)
                .map(kb -> toDto(kb))
                .get();
    }

    // Lädt die id der Lehrerklasse der übergeordneten Beurteilung, gibt es keine, dann die der Beurteilung selbst
    @Transactional
    public Integer loadIdLkBeurteilung(int id) {
        // The parent's Lehrerklasse takes precedence. Example: for id 12 whose parent belongs to
        // Lehrerklasse 5, the result is 5 even if 12 itself points elsewhere.
        AtomicReference<Integer> idLkAtomic = new AtomicReference<>();
        beurteilungsRepository.findParentBeurteilung(id).ifPresent(b -> {
            idLkAtomic.set(b.getLehrerKlasse().getId());
        });
        // Fallback to the assessment's own Lehrerklasse; when neither lookup finds an entity, the
        // method returns null.
        if (idLkAtomic.get() == null) {
            allRepositories.beurteilungEntityRepository.findById(id).ifPresent(b -> {
                idLkAtomic.set(b.getLehrerKlasse().getId());
            });
        }
        return idLkAtomic.get();
    }


    // Erzeugt eine Beurteilung aus dem Dto Objekt mit zeitgleichem passenden erzeugen oder löschen der Subbeurteilungen, Kompetenzen etc.
    private BeurteilungEntity createBeurteilung(BeurteilungDTO b, boolean runtimeException) {
        // An id of 0 or less, or an id that is not found, starts a fresh entity; otherwise the
        // stored entity is overwritten in place.
        BeurteilungEntity beurteilung = b.getId()>0?allRepositories.beurteilungEntityRepository.findById(b.getId()).orElse(new BeurteilungEntity()):new BeurteilungEntity();
        beurteilung.setDatum(b.getDatum());
        beurteilung.setFragetext(b.getFragetext());
        beurteilung.setGewicht(b.getGewicht());
        beurteilung.setNote(b.getNote());
        beurteilung.setProzent(b.getProzent());
        beurteilung.setInput(b.getInput());
        // A missing Beurteilungsart throws "noBeurteilungsart" only at the top level. For a sub it
        // leaves the stored Bezeichner and global art untouched.
        BeurteilungsartEntity ba = allRepositories.beurteilungsartEntityRepository.findById(b.getIdBeurteilungsart()).orElse(null);
        if (ba==null && runtimeException) throw new MsgException("noBeurteilungsart");
        if (ba != null) {
            beurteilung.setBezeichnerBeurteilungsart(ba.getBezeichnung());
            beurteilung.setBeurteilungsartGlobal(ba.getBeurteilungsart());
        }
        // Fremdlehrer and Klassenbeurteilung change only when their id is found; an unknown id
        // keeps the current link instead of clearing it.
        allRepositories.userEntityRepository.findById(b.getIdFremdLehrer()).ifPresent(fl -> {beurteilung.setFremdLehrer(fl);});
        allRepositories.klassenbeurteilungEntityRepository.findById(b.getIdKlassenbeurteilung()).ifPresent(kb -> {beurteilung.setKlassenBeurteilung(kb);});

        // Lehrerklasse updaten
        if (b.getIdLk() != null) {
            // A null idLk leaves the Lehrerklasse unchanged. For a sub, an unknown id sets it to
            // null instead of throwing.
            LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(b.getIdLk()).orElse(null);
            if (lk==null && runtimeException) throw new MsgException("noKlasseGegenstand");
            beurteilung.setLehrerKlasse(lk);
        }
        // USer updaten
        if (b.getIdUser() != null) {
            // Same rule for the user: at the top level an unknown id throws "noUser", for a sub
            // the user becomes null.
            UserEntity u = allRepositories.userEntityRepository.findById(b.getIdUser()).orElse(null);
            if (u==null && runtimeException) throw new MsgException("noUser");
            else beurteilung.setUser(u);
        }

        // Kompetenzeneinträge löschen und neue erzeugen
        beurteilung.getKompetenzenLink().clear();
        // Every link is recreated with a null id and this entity as owner, so the stored links
        // always match the DTO list exactly, including when it is empty.
        beurteilung.getKompetenzenLink().addAll(b.getKompetenzen().stream().map(k -> new BeurteilungKompetenzEntity(null, beurteilung, k.getIdKompetenz(), k.getLevel())).collect(Collectors.toList()));

        // Subbeurteilungen alle löschen und neu eintragen
        beurteilung.getSubBeurteilungen().clear();
        // Each sub DTO is built recursively with runtimeException false and reloads its own entity
        // by its own id. Deeper levels in the DTO are followed the same way before the sub is
        // attached under this parent.
        b.getSubBeurteilungen().forEach(s -> {
            BeurteilungEntity sub = createBeurteilung(s, false);
            sub.setParent(beurteilung);
            beurteilung.getSubBeurteilungen().add(sub);
        });
        return beurteilung;
    }


    // Mappt das DTO Objekt auf die Entity Classe und erzeugt dazu alle Subklassenbeurteilungen
    private KlassenbeurteilungEntity createKlassenBeurteilung(KlassenBeurteilungDTO kbDto, boolean runtimeException) {
        // Same loading rule as createBeurteilung: an id of 0 or less, or an unknown id, gives a
        // new entity.
        KlassenbeurteilungEntity klassenBeurteilung = kbDto.getId()>0?allRepositories.klassenbeurteilungEntityRepository.findById(kbDto.getId()).orElse(new KlassenbeurteilungEntity()):new KlassenbeurteilungEntity();
        klassenBeurteilung.setAufgabenstellung(kbDto.getAufgabenstellung());
        klassenBeurteilung.setName(kbDto.getName());
        klassenBeurteilung.setShowDateBeurteilung(kbDto.isShowDateBeurteilung());
        klassenBeurteilung.setTestAllowed(kbDto.isTestAllowed());
        klassenBeurteilung.setDatum(kbDto.getDatum());
        klassenBeurteilung.setGewicht(kbDto.getGewichtung());

        // With runtimeException true, a missing Beurteilungsart throws "noBeurteilungsart" before
        // any sub is touched.
        BeurteilungsartEntity ba = allRepositories.beurteilungsartEntityRepository.findById(kbDto.getIdBeurteilungsart()).orElse(null);
        if (ba==null && runtimeException) throw new MsgException("noBeurteilungsart");
        klassenBeurteilung.setBeurteilungsartGlobal(ba.getBeurteilungsart());
        klassenBeurteilung.setBezeichnerBeurteilungsart(ba.getBezeichnung());

        // Aktualisiere die Subklassenbeurteilungen kompatible zu den vom Frontend geschicken Subklassenbeurteilungen
        // Löscht in der Entity die Subklassenbeurteilungen, die durch die DTOObjekte nicht mehr bekannt sind
        klassenBeurteilung.getSubKlassenBeurteilungen().removeIf(
                s -> kbDto.getSubKlassenbeurteilungen().stream().noneMatch(x -> x.getId() == s.getId()));
        // Erweiterung und Update der neuen Subkalssenbeurteilungen
        kbDto.getSubKlassenbeurteilungen().forEach(kbSub -> {
            // Only positive ids are matched, so every DTO entry with id 0 becomes a new entity. A
            // matched entry is already in the list from the filter above.
            Optional<KlassenbeurteilungEntity> optSub = klassenBeurteilung.getSubKlassenBeurteilungen().stream().filter(s -> kbSub.getId() > 0 && Integer.valueOf(kbSub.getId()).equals(s.getId())).findFirst();
            // A matched sub is updated where it is; a new one gets this entity as parent and is
            // appended to the list.
            KlassenbeurteilungEntity sub = optSub.isPresent()?optSub.get():new KlassenbeurteilungEntity();
            sub.setParent(klassenBeurteilung);
            if (optSub.isEmpty()) klassenBeurteilung.getSubKlassenBeurteilungen().add(sub);

            sub.setName(kbSub.getName());
            sub.setGewicht(kbSub.getGewichtung());
            // A positive activity id links the activity when it is found. An id of 0 or less
            // unlinks a present activity on both sides, clearing the activity's back link to the
            // Klassenbeurteilung as well.
            if (kbSub.getIdActivity() > 0) {
                allRepositories.activityEntityRepository.findById(kbSub.getIdActivity()).ifPresent(a -> {
                    sub.setActivity(a);
                });
            }
            else if (sub.getActivity() != null) {
                ActivityEntity a = sub.getActivity();
                a.setKlassenBeurteilung(null);
                sub.setActivity(null);
            }
        });

        // An idLk of 0 keeps the current Lehrerklasse; an unknown nonzero id throws
        // "noKlasseGegenstand".
        if (kbDto.getIdLk() != 0) {
            LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(kbDto.getIdLk()).orElse(null);
            if (lk==null && runtimeException) throw new MsgException("noKlasseGegenstand");
            klassenBeurteilung.setLehrerKlasse(lk);
        }
        // Direct subs always take the parent's Lehrerklasse, so a changed idLk reaches them as
        // well. Only one level below the parent is updated here.
        klassenBeurteilung.getSubKlassenBeurteilungen().forEach(s -> s.setLehrerKlasse(klassenBeurteilung.getLehrerKlasse()));
        klassenBeurteilung.setSelKompetenz(kbDto.getIdKompetenz());
        klassenBeurteilung.setSelectedLevel(kbDto.getLevel());

        // Set Fremdlehrer
        if (kbDto.getIdFremdlehrer() > 0) {
            // Only a positive, found id sets the Fremdlehrer; 0 or an unknown id keeps the current
            // one.
            allRepositories.userEntityRepository.findById(kbDto.getIdFremdlehrer()).ifPresent(fl ->{
                klassenBeurteilung.setFremdLehrer(fl);
            });
        }
        return klassenBeurteilung;
    }


    // Gewicht einer Klassenbeurteilung updaten
    public String updateKlassenbeurteilungsGewicht(int idKb, double gewicht) {
        // The weight is written through a repository update without loading the entity first.
        allRepositories.klassenbeurteilungEntityRepository.updateGewicht(idKb, gewicht);
        return "";
    }

    // Liefert den Config String einer Lehrerklasse
    public String loadLehrerKlasseConfig(int idLk) {
        return allRepositories.lehrerKlasseEntityRepository.loadLehrerKlasseConfig(idLk);
    }

    // Lädt alle verwendeten Testversuche zu einer Menge von Test id's
    public List<TestversuchDTO> loadTestVersuche(Set<Integer> idTests) {
        return beurteilungsRepository.findTestVersuche(idTests);
    }


    // Löscht eine einzelne Beurteilung
    public String delBeurteilung(int id) {
        // info carries the id as text, so it can be shown in the error message.
        List<String> info = new Vector<>();
        info.add(""+id);
        try {
            // existsById turns a missing row into EmptyResultDataAccessException, which maps to
            // "beurt.notExisting". Any other failure during the delete maps to
            // "beurt.errDelBeurteilung".
            if (!allRepositories.beurteilungEntityRepository.existsById(id)) throw new EmptyResultDataAccessException(1);
            allRepositories.beurteilungEntityRepository.deleteById(id);
            return "";
        } catch (EmptyResultDataAccessException e) {
            throw new MsgException("beurt.notExisting",info);
        } catch (Exception e){
            throw new MsgException("beurt.errDelBeurteilung",info);
        }
    }

    // Löscht eine Klassenbeurteilung
    public String delKlassenBeurteilung(int id) {
        List<String> info = new Vector<>();
        info.add(""+id);
        try {
            // Same pattern as delBeurteilung, with the Klassenbeurteilung keys
            // "beurt.notExistingKb" and "beurt.errDelKb".
            if (!allRepositories.klassenbeurteilungEntityRepository.existsById(id)) throw new EmptyResultDataAccessException(1);
            allRepositories.klassenbeurteilungEntityRepository.deleteById(id);
            return "";
        } catch (EmptyResultDataAccessException e) {
            throw new MsgException("beurt.notExistingKb",info);
        } catch (Exception e){
            throw new MsgException("beurt.errDelKb",info);
        }
    }

    @Transactional
    public String delBeurteilungenTestversuch(int idTestversuch) {
        List<String> info = new Vector<>();
        info.add(""+idTestversuch);
        try {
            // No existence check runs first, so "beurt.notExistingTestversuch" appears only if the
            // repository method itself throws EmptyResultDataAccessException.
            allRepositories.beurteilungEntityRepository.delBeurteilungenTestversuch(idTestversuch);
            return "";
        } catch (EmptyResultDataAccessException e) {
            throw new MsgException("beurt.notExistingTestversuch",info);
        } catch (Exception e){
            throw new MsgException("beurt.errDelTestversuch",info);
        }
    }


    // Löscht den mit der Beurteilung verlinkten Onlinetest und entfernt die Verknüpfung
    public BeurteilungDTO delOnlineTest(BeurteilungDTO b) {
        // An activity id of 0 is rejected before any lookup.
        if (b.getIdActivity() == 0) throw new MsgException("beurt.idActivityNull");
        int idAct = b.getIdActivity();
        // An unknown activity id leaves the DTO unchanged. An exception while deleting or
        // unlinking is passed on to the caller as the message.
        allRepositories.activityEntityRepository.findById(idAct).ifPresent(act -> {
            try {
                // The DTO fields are reset only when the Beurteilung is found, but the activity is
                // deleted in either case. The link is cleared and saved before deleteById runs.
                allRepositories.beurteilungEntityRepository.findById(b.getId()).ifPresent(beurt -> {
                    beurt.setActivity(null);
                    allRepositories.beurteilungEntityRepository.save(beurt);
                    b.setIdActivity(0);
                    b.setActivityName("");
                });
                allRepositories.activityEntityRepository.deleteById(idAct);
            } catch (Exception e) { throw new MsgException(e.getMessage()); }
        });
        return b;
    }


    // Entfernt den verlinkten Onlinetest von der Klassenbeurteilung
    @Transactional
    public KlassenBeurteilungDTO delOnlineTest(KlassenBeurteilungDTO b) {
        // Unlike the Beurteilung overload, this one only calls removeActivity on the
        // Klassenbeurteilung and does not call deleteById for the activity.
        if (b.getIdActivity() == 0) throw new MsgException("beurt.idActiviyNotDefined");
        allRepositories.klassenbeurteilungEntityRepository.removeActivity(b.getId());
        b.setIdActivity(0);
        b.setActivityName("");
        return b;
    }


    @Transactional
    public BeurteilungDTO loadBeurteilungFromKlassenbeurteilungAndUser(int idKb, int idUser) {
        // If no assessment exists for this pair of Klassenbeurteilung and user, Optional.get
        // throws NoSuchElementException.
        return allRepositories.beurteilungEntityRepository.findBeurteilungFromKlassenbeurteilungAndUser(idKb, idUser).map(b->toDto(b)).get();
    }

    @Transactional
    public NoteDTO loadNote(int idNote) {
        // An unknown id makes Optional.get throw NoSuchElementException.
        return allRepositories.notenEntityRepository.findById(idNote).map(n -> toDto(n)).get();
    }

    public int loadLehrerID(int idLk) {
        return allRepositories.beurteilungEntityRepository.findLehrerID(idLk);
    }

    public List<BeurteilungDTO> loadByLK(int idLk) {
        return allRepositories.beurteilungEntityRepository.findByLK(idLk);
    }

    public List<BeurteilungDTO> loadGlobalByLK(int idLk) {
        return allRepositories.beurteilungEntityRepository.findGlobalByLK(idLk);
    }

    public List<BeurteilungDTO> loadSubBeurteilungen(Set<Integer> ids) {
        return allRepositories.beurteilungEntityRepository.findSubBeurteilungen(ids);
    }

    public List<FremdLehrerDTO> loadFremdLehrer(Set<Integer> ids) {
        return allRepositories.beurteilungEntityRepository.findFremdLehrer(ids);
    }

    public List<KompetenzBeurteilungsDTO> loadKompetenzen(Set<Integer> ids) {
        return allRepositories.beurteilungEntityRepository.findKompetenzen(ids);
    }

    public List<KlassenBeurteilungDTO> loadKlassenBeurteilungen(int idLk) {
        return allRepositories.beurteilungEntityRepository.findKlassenBeurteilungDto(idLk);
    }

    public List<KlassenBeurteilungDTO> loadSubKlassenBeurteilung(Set<Integer> idsParent) {
        return allRepositories.beurteilungEntityRepository.findSubKlassenBeurteilungDto(idsParent);
    }

    public List<KlassenBeurteilungDTO> loadGlobalKlassenBeurteilung(int idLk) {
        return allRepositories.beurteilungEntityRepository.findGlobalKlassenBeurteilungDto(idLk);
    }

    public List<BeurteilungDTO> loadByKlasse(int idKlasse) {
        return allRepositories.beurteilungEntityRepository.findByKlasse(idKlasse);
    }

    public List<PairIntString> loadTestsWithFullPath(int idLk) {
        return allRepositories.beurteilungEntityRepository.findTestsWithFullPath(idLk);
    }

    public List<PairIntString> loadTestsGlobalWithFullPath(int idLk) {
        return allRepositories.beurteilungEntityRepository.findTestsGlobalWithFullPath(idLk);
    }

    public List<PairIntString> loadTestsFullPathWinterSemester(int idLk, Date semester) {
        // The semester date is passed to the query as given; the winter and summer variants differ
        // only in the repository query they call.
        return allRepositories.beurteilungEntityRepository.findTestsFullPathWinterSemester(idLk, semester);
    }

    public List<PairIntString> loadTestsGlobalFullPathWinterSemester(int idLk, Date semester){
        return allRepositories.beurteilungEntityRepository.findTestsGlobalFullPathWinterSemester(idLk, semester);
    }

    public List<PairIntString> loadTestsFullPathSommerSemester(int idLk, Date semester) {
        return allRepositories.beurteilungEntityRepository.findTestsFullPathSommerSemester(idLk, semester);
    }

    public List<PairIntString> loadTestsGlobalFullPathSommerSemester(int idLk, Date semester) {
        return allRepositories.beurteilungEntityRepository.findTestsGlobalFullPathSommerSemester(idLk, semester);
    }

    public List<TestDTO> loadTestsByAct(Set<Integer> idAct) {
        return allRepositories.beurteilungEntityRepository.findTests(idAct);
    }

    public Map<Integer, List<Integer>> loadTestGroups(Set<Integer> idAct) {
        // Each row holds a key and a value, grouped per key. Example: rows (1,10), (1,11), (2,12)
        // give {1=[10,11], 2=[12]}.
        return allRepositories.beurteilungEntityRepository.findTestGroups(idAct).stream()
                .collect(Collectors.groupingBy(r -> (Integer) r[0], Collectors.mapping(r -> (Integer) r[1], Collectors.toList())));
    }

    public List<TestPunkteDTO> loadTestPoints(Set<Integer> idAct) {
        // Results are grouped per test group and per question group gF. Each row holds test id,
        // group id, a constant 1, the point sum and the highest points of one question. Questions
        // without a question group give a null group id because of the left join.
        List res = allRepositories.entityManager.createQuery("select distinct t.id, gF.id, 1, sum(tf.points), max(tf.points) " +
                        "from TestsEntity t join t.testGruppe g join g.testFragen tf left join tf.gruppeVonFragen gF " +
                        "where t.id in :idAct " +
                        "group by g, gF, t.id")
                .setParameter("idAct", idAct)
                .getResultList();

        // Each row is read by position, so the casts must follow the order of the select clause
        // above.
        List<TestPunkteDTO> punkte = new Vector<>();
        for(Object re : res) {
            Object[] line = (Object[]) re;
            Integer idTest = (Integer) line[0];
            Integer idGruppe = (Integer) line[1];
            // The query's constant 1 is stored as anzInGruppe on every DTO.
            Integer anzInGruppe = (Integer) line[2];
            Double sumPoints = (Double) line[3];
            Double points = (Double) line[4];
            punkte.add(new TestPunkteDTO(idTest, idGruppe, anzInGruppe, sumPoints, points));
        }

        return punkte;
    }

    public List<NoteDTO> loadNoten(int idLk) {
        return allRepositories.beurteilungEntityRepository.findNoten(idLk);
    }

    public List<StudentDto> loadStudents(int idLk) {
        return allRepositories.beurteilungEntityRepository.findStudents(idLk);
    }

    public List<StudentGroupDto> loadStudentGroups(int idLk) {
        return allRepositories.beurteilungEntityRepository.findStudentGroups(idLk);
    }

    public KlassenInfoDTO loadKlassenInfo(int idLk) {
        return allRepositories.beurteilungEntityRepository.findKlassenInfo(idLk);
    }

    public List<LehrerInfoDTO> loadLehrerInKlasse(int idLk) {
        return allRepositories.beurteilungEntityRepository.findLehrerInKlasse(idLk);
    }

    public List<Integer> loadBeurteilungenSchuljahr(int idSchuljahr) {
        return allRepositories.beurteilungEntityRepository.findBeurteilungenSchuljahr(idSchuljahr);
    }

    public List<String> loadActivitiesInKlasse(int idLk) {
        return allRepositories.beurteilungEntityRepository.findActivitiesInKlasse(idLk);
    }

    public List<LehrerInfoDTO> loadFremdLehrerInKlasse(int idLk) { return beurteilungsRepository.findFremdLehrerInKlasse(idLk);}

    /**
     * Copies id, Lehrerklasse id, user id, grade, Mahnung and semester. It reads getId on the
     * Lehrerklasse and on the user, so both must be set.
     */
    private NoteDTO toDto(NotenEntity nEnt) {
        NoteDTO n = new NoteDTO();
        n.setId(nEnt.getId());
        n.setIdLk(nEnt.getLehrerKlasse().getId());
        n.setIdUser(nEnt.getUser().getId());
        n.setNote(nEnt.getNote());
        n.setMahnung(nEnt.getMahnung());
        n.setSemestrierung(nEnt.getSemester());
        return n;
    }

    /**
     * Maps recursively through all levels of Subklassenbeurteilungen, and each sub DTO gets its
     * parent DTO as parent.
     */
    private KlassenBeurteilungDTO toDto(KlassenbeurteilungEntity kb) {
        KlassenBeurteilungDTO kbDto = new KlassenBeurteilungDTO();
        kbDto.setId(kb.getId());
        kbDto.setIdLk(kb.getLehrerKlasse().getId());
        kbDto.setName(kb.getName());
        kbDto.setAufgabenstellung(kb.getAufgabenstellung());
        // The Beurteilungsart name is set only when a global Beurteilungsart is present; otherwise
        // the DTO keeps its default.
        if (kb.getBeurteilungsartGlobal() != null) kbDto.setBeurteilungsart(kb.getBeurteilungsartGlobal().getName());
        kbDto.setBezeichnerBeurteilungsart(kb.getBezeichnerBeurteilungsart());
        kbDto.setGewichtung(kb.getGewicht());
        kbDto.setDatum(kb.getDatum());
        if (kb.getActivity() != null) {
            kbDto.setIdActivity(kb.getActivity().getId());
            kbDto.setActivityName(kb.getActivity().getName());
        }
        // Only a positive Kompetenz id is copied, so null or 0 leaves the DTO default.
        if (kb.getSelKompetenz() != null && kb.getSelKompetenz() > 0) {
            kbDto.setIdKompetenz(kb.getSelKompetenz());
        }
        kbDto.setLevel(kb.getSelectedLevel());

        kb.getSubKlassenBeurteilungen().forEach(s -> {
            KlassenBeurteilungDTO subDto = toDto(s);
            subDto.setParent(kbDto);
            kbDto.getSubKlassenbeurteilungen().add(subDto);
        });
        return kbDto;
    }

    public String setUserGruppe(StudentDto student, int idLk, String gruppe) {
        // An existing group id is looked up directly; without one, the group is searched by
        // Lehrerklasse and student.
        SchuelergruppeEntity schuelergruppe = student.getGruppenId() != null ? beurteilungsRepository.findUserGruppe(student.getGruppenId()) : beurteilungsRepository.findUserGruppe(idLk, student.getId());
        if (schuelergruppe == null) {
            schuelergruppe = new SchuelergruppeEntity();
            GegenstandEntity g = beurteilungsRepository.findGegenstand(idLk);
            SchuelerKlasseEntity sk = beurteilungsRepository.findSchuelerKlasse(idLk, student.getId());
            // A new group needs both a Gegenstand and a SchuelerKlasse; if either is missing,
            // nothing is saved.
            if (g == null || sk == null) throw new MsgException("Zuordnung nicht speicherbar!");
            schuelergruppe.setGegenstand(g);
            schuelergruppe.setSchuelerKlasse(sk);
        }
        // The name is set for both new and existing groups, and the same save call covers both
        // cases.
        schuelergruppe.setGruppenName(gruppe);
        allRepositories.schuelergruppeEntityRepository.save(schuelergruppe);
        return "";
    }

    public String changeLehrerKlasseGewicht(int idLk, double gewicht) {
        // This weight update goes through a query on the Beurteilung repository; the
        // Klassenbeurteilung weight below uses its own repository.
        allRepositories.beurteilungEntityRepository.changeLehrerKlasseGewicht(idLk, gewicht);
        return "";
    }

    @Transactional
    public String changeKlassenbeurteilungsGewicht(int id, double gewicht) {
        // Same update as updateKlassenbeurteilungsGewicht, here run inside a transaction.
        allRepositories.klassenbeurteilungEntityRepository.updateGewicht(id, gewicht);
        return "";
    }

    @Transactional
    public String changeConfig(String config, int idLk) {
        allRepositories.lehrerKlasseEntityRepository.updateConfig(idLk, config);
        return "";
    }

    /**
     * Sub-assessments are mapped with toDtoIntern only, one level deep, so they carry no
     * Kompetenzen, Fremdlehrer or activity.
     */
    private BeurteilungDTO toDto(BeurteilungEntity bEnt) {
        BeurteilungDTO b = toDtoIntern(bEnt);
        // The Kompetenz name is left as an empty string; only the assessment id, Kompetenz id and
        // level are filled.
        List<KompetenzBeurteilungsDTO> kompetenzen = bEnt.getKompetenzenLink().stream().map(kl -> new KompetenzBeurteilungsDTO(b.getId(), kl.getKompetenzID(), "", kl.getLevel())).collect(Collectors.toList());
        b.setKompetenzen(kompetenzen);
        UserEntity fl = bEnt.getFremdLehrer();
        if (fl != null) {
            // The display name is Nachname, a space, then Vorname.
            b.setFremdLehrer(fl.getNachname() + " " + fl.getVorname());
            b.setIdFremdLehrer(bEnt.getFremdLehrer().getId());
        }

        bEnt.getSubBeurteilungen().forEach(s -> {
            BeurteilungDTO subDto = toDtoIntern(s);
            subDto.setParent(b);
            b.getSubBeurteilungen().add(subDto);
        });

        if (bEnt.getActivity() != null) {
            b.setIdActivity(bEnt.getActivity().getId());
            b.setActivityName(bEnt.getActivity().getName());
        }

        b.setDateOK(true);
        return b;
    }

    public List<Integer> loadLkIdsWithBeurteilungen(int idSj, int idStudent) {
        // A positive Schuljahr id restricts the query to that year; 0 or less uses the overload
        // that takes only the student.
        return idSj > 0 ? beurteilungsRepository.findLkIdsWithBeurteilungen(idSj, idStudent) : beurteilungsRepository.findLkIdsWithBeurteilungen(idStudent);
    }

    private BeurteilungDTO toDtoIntern(BeurteilungEntity be) {
        BeurteilungDTO b = new BeurteilungDTO();
        b.setId(be.getId());
        b.setIdLk(be.getLehrerKlasse() != null ? be.getLehrerKlasse().getId() : null);
        b.setIdUser(be.getUser() != null ? be.getUser().getId() : null);
        // A missing Klassenbeurteilung becomes 0, while a missing Lehrerklasse or user becomes
        // null.
        b.setIdKlassenbeurteilung(be.getKlassenBeurteilung() != null ? be.getKlassenBeurteilung().getId() : 0);
        // A Beurteilung without a global Beurteilungsart (a sub whose Beurteilungsart was not
        // found) has none.
        b.setBeurteilungsart(be.getBeurteilungsartGlobal() != null ? be.getBeurteilungsartGlobal().getName() : null);

        b.setBezeichnerBeurteilungsart(be.getBezeichnerBeurteilungsart());
        b.setDatum(be.getDatum());
        b.setNote(be.getNote());
        b.setProzent(be.getProzent());
        b.setGewicht(be.getGewicht());
        b.setFragetext(be.getFragetext());
        b.setInput(be.getInput());
        return b;
    }

    public Map<Integer,Integer> loadAnzahlBeurteilungen() {
        // On duplicate keys the first count is kept. The Klassenbeurteilung counts are then added
        // per key: {3=5} with rows (3,2) and (4,1) gives {3=7, 4=1}.
        Map<Integer,Integer> map = beurteilungsRepository.loadAnzahlBeurteilungen().stream().collect(Collectors.toMap(x -> x.getVal1(), x -> x.getVal2(), (x1, x2) -> x1));
        beurteilungsRepository.loadAnzahlKlassenBeurteilungen().forEach(b -> {
            // A key that only has Klassenbeurteilungen starts at 0, so the addition below does not
            // read a null.
            if (!map.containsKey(b.getVal1())) map.put(b.getVal1(),0);
            map.put(b.getVal1(), map.get(b.getVal1())+b.getVal2());
        });
        return map;
    }
}
