/*
 * Maps assessment data between JPA entities and DTOs and saves it, as the implementation of
 * BeurteilungDataService. Most methods pass straight through to repository queries. The write
 * paths load the assessment scheme of the teacher-class link, turn a DTO tree into an entity tree
 * with createBeurteilung or createKlassenBeurteilung, save it and map the result back with the
 * toDto overloads. Single assessments and class-wide assessments each form a parent/sub tree; the
 * create methods reuse stored rows by positive id and rebuild child collections from the DTO.
 * Errors come back either as message strings, where an empty string means success, or as
 * RuntimeExceptions from the create methods.
 */
package at.letto.data.service;

import at.letto.beurteilung.dto.BeurteilungDTO;
import at.letto.beurteilung.dto.FremdLehrerDTO;
import at.letto.beurteilung.dto.KlassenBeurteilungDTO;
import at.letto.beurteilung.dto.KlassenInfoDTO;
import at.letto.beurteilung.dto.KompetenzBeurteilungsDTO;
import at.letto.beurteilung.dto.LehrerInfoDTO;
import at.letto.beurteilung.dto.NoteDTO;
import at.letto.beurteilung.dto.StudentDto;
import at.letto.beurteilung.dto.StudentGroupDto;
import at.letto.beurteilung.dto.TestDTO;
import at.letto.beurteilung.dto.TestPunkteDTO;
import at.letto.beuteilungsschema.dto.BeurteilungsartDTO;
import at.letto.beuteilungsschema.dto.BeurteilungsconfigDTO;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.BeurteilungEntity;
import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.KlassenbeurteilungEntity;
import at.letto.data.entity.KompetenzBeurteilungEntity;
import at.letto.data.entity.KompetenzEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.NotenEntity;
import at.letto.data.entity.UserEntity;
import at.letto.data.repository.BeurteilungEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.dto.ObjAndMsg;
import at.letto.dto.PairIntString;
import at.letto.service.interfaces.BeurteilungDataService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Service;

@Service
public class BeurteilungService implements BeurteilungDataService {

    /**
     * Every database access in this class goes through this repository bundle.
     */
    @Autowired
    private AllRepositories allRepositories;

    /**
     * The save methods use this to look up the assessment scheme by the DTO's idLk.
     */
    @Autowired
    private BeurteilungConfigService beurteilungConfigService;

    /**
     * Always returns an empty string; a failing update reaches the caller as an exception, not as
     * a message.
     */
    public String changeKlassenbeurteilungsGewicht(int idKb , double gewicht) {
        allRepositories.klassenbeurteilungEntityRepository.updateGewicht(idKb,gewicht);
        return "";
    }

    /**
     * An empty string means the row was deleted; otherwise the text describes the failure.
     */
    public String delBeurteilung(int id) {
        try {
            this.allRepositories.beurteilungEntityRepository.deleteById(Integer.valueOf(id));
            return "";
        } catch (EmptyResultDataAccessException e) {
            return "Beurteilung mit der id = " + id + " existiert nicht!";
        } catch (Exception e) {
            return "Fehler beim Löschen der Beurteilung!";
        }
    }
    /**
     * Deletes every assessment tied to the given test attempt through a repository query, with the
     * same empty-string-on-success rule as delBeurteilung.
     */
    public String delBeurteilungenTestversuch(int id) {
        try {
            this.allRepositories.beurteilungEntityRepository.delBeurteilungenTestversuch(Integer.valueOf(id));
            return "";
        } catch (EmptyResultDataAccessException e) {
            return "Testversuch mit der id = " + id + " existiert nicht!";
        } catch (Exception e) {
            return "Fehler beim Löschen der Beurteilungen zu einem Testversuch!";
        }
    }

    public String delKlassenBeurteilung(int id) {
        try {
            this.allRepositories.klassenbeurteilungEntityRepository.deleteById(Integer.valueOf(id));
            return "";
        } catch (EmptyResultDataAccessException e) {
            return "Klassenweise Beurteilung mit der id = " + id + " existiert nicht!";
        } catch (Exception e) {
            return "Fehler beim Löschen der Klassenweisen Beurteilung!";
        }
    }

    /**
     * Only an assessment that has an activity is handled; when idActivity is 0 the DTO comes back
     * unchanged together with a message.
     */
    public ObjAndMsg<BeurteilungDTO> delOnlineTest(BeurteilungDTO b) {
        if (b.getIdActivity() == 0) return new ObjAndMsg<BeurteilungDTO>(b,"ID der Aktivität ist 0");
        int idAct = b.getIdActivity();
        // Deletes the activity, then clears the reference on the stored assessment and in the
        // returned DTO. A failure is returned as the message.
        String[] msg = {""};
        this.allRepositories.activityEntityRepository.findById(idAct).ifPresent(act -> {
            try {
                this.allRepositories.activityEntityRepository.deleteById(idAct);
                this.allRepositories.beurteilungEntityRepository.findById(Integer.valueOf(b.getId())).ifPresent(beurt -> {
                    beurt.setActivity(null);
                    this.allRepositories.beurteilungEntityRepository.save(beurt);
                    b.setIdActivity(0);
                    b.setActivityName("");
                });
            } catch (Exception e) { msg[0] = e.getMessage(); }
        });
        return new ObjAndMsg<BeurteilungDTO>(b, msg[0]);
    }

    /**
     * The DTO's activity link is cleared, and the whole class-wide assessment is then saved again.
     */
    public ObjAndMsg<KlassenBeurteilungDTO> delOnlineTest(KlassenBeurteilungDTO b, int idSchema) {
        if (b.getIdActivity() == 0) return new ObjAndMsg<KlassenBeurteilungDTO>(b);
        b.setIdActivity(0);
        b.setActivityName("");
        // For a sub-entry the parent is saved, because the parent's DTO holds this entry in its
        // sub list, and createKlassenBeurteilung detaches the activity of any sub-entry whose
        // idActivity is 0.
        KlassenBeurteilungDTO kb = (b.getParent() != null) ? b.getParent() : b;
        saveKlassenBeurteilung(kb,idSchema);
        return new ObjAndMsg<KlassenBeurteilungDTO>(b);
    }

    @Transactional
    public Optional<BeurteilungDTO> findBeurteilung(int id) {
        // A null scheme means toDto does not mark the DTO.
        return this.allRepositories.beurteilungEntityRepository.findById(Integer.valueOf(id)).map(b -> toDto(b, null));
    }

    @Transactional
    public Optional<BeurteilungDTO> findBeurteilungFromKlassenbeurteilungAndUser(int idKlassenbeurteilung, int idUser, int idSchema) {
        return this.allRepositories.beurteilungEntityRepository.findBeurteilungFromKlassenbeurteilungAndUser(idKlassenbeurteilung,idUser).map(b -> toDto(b, null));
    }

    @Transactional
    public Optional<Integer> findIdLkBeurteilung(int id) {
        BeurteilungEntityRepository repo = this.allRepositories.beurteilungEntityRepository;
        // Resolves to the parent assessment if one exists, otherwise to the assessment itself. For
        // example, a sub-assessment 12 under parent 5 yields the teacher-class id of 5. The
        // fallback findById runs on every call, because orElse evaluates its argument eagerly.
        BeurteilungEntity b = repo.findParentBeurteilung(id).orElse(repo.findById(Integer.valueOf(id)).orElse(null));
        if (b != null) return Optional.of(b.getLehrerKlasse().getId());
        return Optional.empty();
    }

    @Transactional
    public Optional<KlassenBeurteilungDTO> findKlassenbeurteilung(int id) {
        return this.allRepositories.klassenbeurteilungEntityRepository.findById(Integer.valueOf(id)).map(k -> toDto(k));
    }

    @Transactional
    public Optional<KlassenBeurteilungDTO> findParentKlassenbeurteilung(int id) {
        return this.allRepositories.beurteilungEntityRepository.findParentKlassenbeurteilung(id).map(kb -> toDto(kb));
    }

    @Transactional
    public Optional<NoteDTO> findNote(int idNote) {
        return this.allRepositories.notenEntityRepository.findById(Integer.valueOf(idNote)).map(n -> toDto(n));
    }

    public void saveBeurt() {
        BeurteilungEntity b = new BeurteilungEntity();
        b.setNote("Sehr Gut");
        b.setDatum(new Date());
        UserEntity u = this.allRepositories.userEntityRepository.findById(Integer.valueOf(7)).orElse(null);
        b.setUser(u);
        this.allRepositories.beurteilungEntityRepository.save(b);
    }

    @Transactional
    public BeurteilungDTO saveBeurteilung(BeurteilungDTO b, int idSchema) {
        // The scheme comes from the DTO's teacher-class link. createBeurteilung resolves the
        // assessment kind through it, and toDto uses it to mark the result.
        BeurteilungsconfigDTO schema = beurteilungConfigService.loadSchemaByLehrerKlasse(b.getIdLk()).orElse(null);
        // Strict mode: a kind, teacher-class link or user that cannot be found throws, which
        // aborts the transaction.
        BeurteilungEntity beurteilung = createBeurteilung(b, schema, true);
        // saveAndFlush writes the changes before the entity is mapped back, so the returned DTO
        // reflects the stored row, including any new ids.
        BeurteilungEntity bRet = this.allRepositories.beurteilungEntityRepository.saveAndFlush(beurteilung);
        return (bRet != null) ? toDto(bRet, schema): null;
    }

    public KlassenBeurteilungDTO saveKlassenBeurteilung(KlassenBeurteilungDTO kbDto, int idSchema) {
        // Same scheme lookup as saveBeurteilung; the strict create step below throws on unresolved
        // references.
        BeurteilungsconfigDTO schema = beurteilungConfigService.loadSchemaByLehrerKlasse(kbDto.getIdLk()).orElse(null);
        KlassenbeurteilungEntity kb = createKlassenBeurteilung(kbDto, schema, true);
        KlassenbeurteilungEntity kbErg = this.allRepositories.klassenbeurteilungEntityRepository.save(kb);
        if (kbErg == null) return null;
        return toDto(kbErg);
    }

    /**
     * Saves a grade. The teacher-class link must exist, or a RuntimeException is thrown before
     * anything is written.
     */
    public NoteDTO saveNote(NoteDTO n) {
        LehrerKlasseEntity lk = this.allRepositories.lehrerKlasseEntityRepository.findById(Integer.valueOf(n.getIdLk())).orElse(null);
        if (lk == null) {
            throw new RuntimeException("LehrerKlasse-Objekt konnte nicht zugeordnet werden!");
        }
        // An unknown id, 0 included, gives a fresh entity.
        NotenEntity note = this.allRepositories.notenEntityRepository.findById(Integer.valueOf(n.getId())).orElse(new NotenEntity());
        // Link, semester and user are set only for a new grade (id 0); an existing grade keeps
        // them, and only its mark, warning flag and negative lists change.
        if (n.getId() == 0) {
            note.setLehrerKlasse(lk);
            note.setSemester(n.getSemestrierung());
            this.allRepositories.userEntityRepository.findById(Integer.valueOf(n.getIdUser())).ifPresent(u -> note.setUser(u));
        }
        note.setMahnung(n.isMahnung());
        note.setNote(n.getNote());
        // Both negative lists are rebuilt on every save, so any grade other than "5" ends up with
        // both lists empty.
        note.getNegativeDeskriptoren().clear();
        note.getNegativerLehrinhalt().clear();
        if (note.getNote().equals("5")) {
            // The DTO maps an id to a flag, and only ids flagged true are loaded. For example,
            // {3:true, 4:false} stores only descriptor 3; ids with no row are skipped by
            // findAllById.
            List<Integer> ids = n.getNegativeDeskriptoren().keySet().stream().filter(id -> n.getNegativeDeskriptoren().get(id)).collect(Collectors.toList());
            note.getNegativeDeskriptoren().addAll(this.allRepositories.deskriptorEntityRepository.findAllById(ids));
            ids = n.getNegativeLehrinhalte().keySet().stream().filter(id -> n.getNegativeLehrinhalte().get(id)).collect(Collectors.toList());
            note.getNegativerLehrinhalt().addAll(this.allRepositories.lehrinhaltEntityRepository.findAllById(ids));
        }
        return toDto(this.allRepositories.notenEntityRepository.save(note));
    }

    public Optional<Integer> findLehrerID(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findLehrerID(idLk);
    }

    public List<BeurteilungDTO> findByLK(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findByLK(idLk);
    }

    public List<BeurteilungDTO> findGlobalByLK(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findGlobalByLK(idLk);
    }

    public List<BeurteilungDTO> findSubBeurteilungen(Set<Integer> ids) {
        return this.allRepositories.beurteilungEntityRepository.findSubBeurteilungen(ids);
    }

    public Optional<BeurteilungDTO> findBeurteilungDto(int id) {
        return this.allRepositories.beurteilungEntityRepository.findBeurteilungDto(Integer.valueOf(id));
    }

    public List<FremdLehrerDTO> findFremdLehrer(Set<Integer> ids) {
        return this.allRepositories.beurteilungEntityRepository.findFremdLehrer(ids);
    }

    public List<KompetenzBeurteilungsDTO> findKompetenzen(Set<Integer> ids) {
        return this.allRepositories.beurteilungEntityRepository.findKompetenzen(ids);
    }

    public List<KlassenBeurteilungDTO> findKlassenBeurteilungDto(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findKlassenBeurteilungDto(Integer.valueOf(idLk));
    }

    public List<KlassenBeurteilungDTO> findSubKlassenBeurteilungDto(Set<Integer> idsParent) {
        return this.allRepositories.beurteilungEntityRepository.findSubKlassenBeurteilungDto(idsParent);
    }

    public List<KlassenBeurteilungDTO> findGlobalKlassenBeurteilungDto(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findGlobalKlassenBeurteilungDto(Integer.valueOf(idLk));
    }

    public List<BeurteilungDTO> findByKlasse(int idKlasse) {
        return this.allRepositories.beurteilungEntityRepository.findByKlasse(Integer.valueOf(idKlasse));
    }

    public List<PairIntString> findTestsWithFullPath(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findTestsWithFullPath(Integer.valueOf(idLk));
    }

    public List<PairIntString> findTestsGlobalWithFullPath(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findTestsGlobalWithFullPath(Integer.valueOf(idLk));
    }

    public List<PairIntString> findTestsFullPathWinterSemester(int idLk, Date semester) {
        return this.allRepositories.beurteilungEntityRepository.findTestsFullPathWinterSemester(Integer.valueOf(idLk), semester);
    }

    public List<PairIntString> findTestsGlobalFullPathWinterSemester(int idLk, Date semester) {
        return this.allRepositories.beurteilungEntityRepository.findTestsGlobalFullPathWinterSemester(Integer.valueOf(idLk), semester);
    }

    public List<PairIntString> findTestsFullPathSommerSemester(int idLk, Date semester) {
        return this.allRepositories.beurteilungEntityRepository.findTestsFullPathSommerSemester(Integer.valueOf(idLk), semester);
    }

    public List<PairIntString> findTestsGlobalFullPathSommerSemester(int idLk, Date semester) {
        return this.allRepositories.beurteilungEntityRepository.findTestsGlobalFullPathSommerSemester(Integer.valueOf(idLk), semester);
    }

    public List<TestDTO> findTests(Set<Integer> idAct) {
        return this.allRepositories.beurteilungEntityRepository.findTests(idAct);
    }

    /**
     * Each query row is an Object[] whose first column becomes the key and whose second column is
     * collected, in row order. For example, rows (1,10), (1,11), (2,20) give {1:[10,11], 2:[20]}.
     */
    public Map<Integer, List<Integer>> findTestGroups(Set<Integer> idAct) {
        return this.allRepositories.beurteilungEntityRepository.findTestGroups(idAct).stream()
                .collect(Collectors.groupingBy(r -> (Integer) r[0], Collectors.mapping(r -> (Integer) r[1], Collectors.toList())));
    }

    public List<TestPunkteDTO> loadTestPoints(Set<Integer> idAct) {
        return this.allRepositories.beurteilungEntityRepository.loadTestPoints(idAct);
    }

    public List<NoteDTO> findNoten(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findNoten(idLk);
    }

    public List<StudentDto> findStudents(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findStudents(idLk);
    }

    public List<StudentGroupDto> findStudentGroups(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findStudentGroups(idLk);
    }


    public Optional<KlassenInfoDTO> findKlassenInfo(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findKlassenInfo(idLk);
    }

    public List<LehrerInfoDTO> findLehrerInKlasse(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findLehrerInKlasse(idLk);
    }

    public List<Integer> findBeurteilungenSchuljahr(int idSchuljahr) {
        return this.allRepositories.beurteilungEntityRepository.findBeurteilungenSchuljahr(idSchuljahr);
    }

    public List<String> findActivitiesInKlasse(int idLk) {
        return this.allRepositories.beurteilungEntityRepository.findActivitiesInKlasse(idLk);
    }

    /**
     * Expects the grade to have both a teacher-class link and a user, since their ids are read
     * without null checks.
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
     * Builds the full DTO of a top-level assessment. Sub-assessments are mapped one level deep
     * with toDtoIntern only, so they carry no competencies, co-teacher, activity or further subs.
     */
    private BeurteilungDTO toDto(BeurteilungEntity bEnt, BeurteilungsconfigDTO schema) {
        BeurteilungDTO b = toDtoIntern(bEnt);
        // Each competency link becomes a DTO holding this assessment's id, the competency's id and
        // text, and the level.
        List<KompetenzBeurteilungsDTO> kompetenzen = bEnt.getKompetenzenLink().stream().map(kl -> new KompetenzBeurteilungsDTO(b.getId(), kl.getKompetenz().getId(), kl.getKompetenz().getKompetenz(), kl.getLevel())).collect(Collectors.toList());
        b.setKompetenzen(kompetenzen);
        UserEntity fl = bEnt.getFremdLehrer();
        if (fl != null) {
            // The co-teacher is shown as "Nachname Vorname", separated by one space.
            b.setFremdLehrer(fl.getNachname() + " " + fl.getVorname());
            b.setIdFremdLehrer(bEnt.getFremdLehrer().getId());
        }
        bEnt.getSubBeurteilungen().forEach(sub -> {
            BeurteilungDTO subDto = toDtoIntern(sub);
            subDto.setParent(b);
            b.getSubBeurteilungen().add(subDto);
        });
        if (bEnt.getActivity() != null) {
            b.setIdActivity(bEnt.getActivity().getId());
            b.setActivityName(bEnt.getActivity().getName());
        }
        // Marking is applied only when a scheme is passed; findBeurteilung and
        // findBeurteilungFromKlassenbeurteilungAndUser pass null.
        if (schema != null) {
            b.mark(schema);
        }
        b.setDateOK(true);
        return b;
    }

    /**
     * Copies the scalar fields shared by parents and subs. A missing teacher-class link or user
     * becomes null, while a missing class-wide assessment becomes 0.
     */
    private BeurteilungDTO toDtoIntern(BeurteilungEntity bEnt) {
        BeurteilungDTO b = new BeurteilungDTO();
        b.setId(bEnt.getId());
        b.setIdLk((bEnt.getLehrerKlasse() != null) ? bEnt.getLehrerKlasse().getId() : null);
        b.setIdUser((bEnt.getUser() != null) ? bEnt.getUser().getId() : null);
        b.setIdKlassenbeurteilung((bEnt.getKlassenBeurteilung() != null) ? bEnt.getKlassenBeurteilung().getId() : 0);
        // The global assessment kind is read without a null check.
        b.setBeurteilungsart(bEnt.getBeurteilungsartGlobal().getName());
        b.setBezeichnerBeurteilungsart(bEnt.getBezeichnerBeurteilungsart());
        b.setDatum(bEnt.getDatum());
        b.setNote(bEnt.getNote());
        b.setProzent(bEnt.getProzent());
        b.setGewicht(bEnt.getGewicht());
        b.setFragetext(bEnt.getFragetext());
        b.setInput(bEnt.getInput());
        return b;
    }

    /**
     * Recursive: every sub-entry is mapped through this method and linked back to its parent DTO,
     * so the whole tree is converted.
     */
    private KlassenBeurteilungDTO toDto(KlassenbeurteilungEntity kb) {
        KlassenBeurteilungDTO kbDto = new KlassenBeurteilungDTO();
        kbDto.setId(kb.getId());
        kbDto.setIdLk(kb.getLehrerKlasse().getId());
        kbDto.setName(kb.getName());
        kbDto.setAufgabenstellung(kb.getAufgabenstellung());
        // The kind name stays unset when the entity has no global kind.
        if (kb.getBeurteilungsartGlobal() != null) { kbDto.setBeurteilungsart(kb.getBeurteilungsartGlobal().getName()); }
        kbDto.setBezeichnerBeurteilungsart(kb.getBezeichnerBeurteilungsart());
        kbDto.setGewichtung(kb.getGewicht());
        kbDto.setDatum(kb.getDatum());
        if (kb.getActivity() != null) {
            kbDto.setIdActivity(kb.getActivity().getId());
            kbDto.setActivityName(kb.getActivity().getName());
        }
        if (kb.getSelKompetenz() != null) {
            kbDto.setIdKompetenz(kb.getSelKompetenz().getId());
            kbDto.setKompetenzen(kb.getSelKompetenz().getKompetenz());
        }
        kbDto.setLevel(kb.getSelectedLevel());
        kb.getSubKlassenBeurteilungen().forEach(sub -> {
            KlassenBeurteilungDTO subDto = toDto(sub);
            subDto.setParent(kbDto);
            kbDto.getSubKlassenbeurteilungen().add(subDto);
        });
        return kbDto;
    }

    /**
     * Turns a DTO into an entity for saving. A positive id reloads the stored row, falling back to
     * a new entity if none is found, and the DTO's values then overwrite its fields.
     * runtimeException chooses strict mode (throw on unresolved references) or lenient mode (leave
     * them null).
     */
    private BeurteilungEntity createBeurteilung(BeurteilungDTO b, BeurteilungsconfigDTO schema, boolean runtimeException) {
        BeurteilungEntity beurteilung = (b.getId() > 0) ? this.allRepositories.beurteilungEntityRepository.findById(Integer.valueOf(b.getId())).orElse(new BeurteilungEntity()) : new BeurteilungEntity();
        beurteilung.setDatum(b.getDatum());
        beurteilung.setFragetext(b.getFragetext());
        beurteilung.setGewicht(b.getGewicht());
        beurteilung.setNote(b.getNote());
        beurteilung.setProzent(b.getProzent());
        beurteilung.setInput(b.getInput());
        // The scheme decides which assessment kind applies to this DTO; the kind's label and
        // global kind are then copied onto the entity.
        BeurteilungsartDTO baDTO = schema.getBeurteilungsart(b);
        // With runtimeException false (used for sub-assessments) a missing kind is not reported
        // and the kind is left unset.
        if (baDTO == null && runtimeException) {throw new RuntimeException("Angeforderte Beurteilungsart konnte nicht gefunden werden!");}
        BeurteilungsartEntity ba = baDTO == null ? null : this.allRepositories.beurteilungsartEntityRepository.findById(baDTO.getId()).orElse(null);
        if (ba == null && runtimeException) {throw new RuntimeException("Angeforderte Beurteilungsartkonne nicht gefunden werden!");}
        if (ba != null) {
            beurteilung.setBezeichnerBeurteilungsart(ba.getBezeichnung());
            beurteilung.setBeurteilungsartGlobal(ba.getBeurteilungsart());
        }
        // The co-teacher and the class-wide assessment are set only when their ids find a row;
        // otherwise the previous value on a reloaded entity stays.
        this.allRepositories.userEntityRepository.findById(b.getIdFremdLehrer()).ifPresent(fl -> beurteilung.setFremdLehrer(fl));
        this.allRepositories.klassenbeurteilungEntityRepository.findById(b.getIdKlassenbeurteilung()).ifPresent(kb -> beurteilung.setKlassenBeurteilung(kb));
        // A null idLk leaves the link untouched, while an id with no row stores null (lenient) or
        // throws (strict).
        if (b.getIdLk() != null) {
            LehrerKlasseEntity lk = this.allRepositories.lehrerKlasseEntityRepository.findById(b.getIdLk()).orElse(null);
            if (lk == null && runtimeException) {throw new RuntimeException("Angeforderte Klasse und angeforderter Gegenstand konne nicht gefunden werden: idLK passt nicht");}
            beurteilung.setLehrerKlasse(lk);
        }
        if (b.getIdUser() != null) {
            UserEntity u = this.allRepositories.userEntityRepository.findById(b.getIdUser()).orElse(null);
            if (u == null && runtimeException) {throw new RuntimeException("Angeforderter User konnte nicht in der Datenbank gefunden werden!");}
            beurteilung.setUser(u);
        }
        // Competency links are rebuilt from the DTO each time. The competencies are loaded in one
        // query and indexed by id, and a link whose id has no row gets a null competency.
        beurteilung.getKompetenzenLink().clear();
        Map<Integer, KompetenzEntity> kompHash = this.allRepositories.kompetenzEntityRepository.findAllById(b.getKompetenzen().stream().map(k -> Integer.valueOf(k.getIdKompetenz())).collect(Collectors.toList())).stream().collect(Collectors.toMap(KompetenzEntity::getId, k -> k));
        b.getKompetenzen().forEach(kl -> {
            KompetenzBeurteilungEntity klEnt = new KompetenzBeurteilungEntity();
            klEnt.setBeurteilung(beurteilung);
            klEnt.setLevel(kl.getLevel());
            klEnt.setKompetenz(kompHash.get(kl.getIdKompetenz()));
            beurteilung.getKompetenzenLink().add(klEnt);
        });
        // Sub-assessments are rebuilt recursively in lenient mode, so a sub with a bad reference
        // never aborts the save of its parent. Subs with a positive id reuse their stored rows.
        beurteilung.getSubBeurteilungen().clear();
        b.getSubBeurteilungen().forEach(s -> {
            BeurteilungEntity sub = createBeurteilung(s, schema, false);
            sub.setParent(beurteilung);
            beurteilung.getSubBeurteilungen().add(sub);
        });
        return beurteilung;
    }

    /**
     * Turns a class-wide assessment DTO into an entity, reloading the stored row by positive id.
     * The scalar fields and the kind from the scheme are overwritten, and the sub-entries are
     * synchronised with the DTO list.
     */
    private KlassenbeurteilungEntity createKlassenBeurteilung(KlassenBeurteilungDTO kbDto, BeurteilungsconfigDTO schema, boolean runtimeException) {
        KlassenbeurteilungEntity klassenBeurteilung = (kbDto.getId() > 0) ? this.allRepositories.klassenbeurteilungEntityRepository.findById(Integer.valueOf(kbDto.getId())).orElse(new KlassenbeurteilungEntity()) : new KlassenbeurteilungEntity();
        klassenBeurteilung.setAufgabenstellung(kbDto.getAufgabenstellung());
        klassenBeurteilung.setName(kbDto.getName());
        klassenBeurteilung.setShowDateBeurteilung(kbDto.isShowDateBeurteilung());
        klassenBeurteilung.setTestAllowed(kbDto.isTestAllowed());
        klassenBeurteilung.setDatum(kbDto.getDatum());
        klassenBeurteilung.setGewicht(kbDto.getGewichtung());
        BeurteilungsartDTO baDTO = schema.getBeurteilungsart(kbDto);
        if (baDTO == null && runtimeException) {throw new RuntimeException("Angeforderte Beurteilungsart konnte nicht gefunden werden!");}
        BeurteilungsartEntity ba = this.allRepositories.beurteilungsartEntityRepository.findById(baDTO.getId()).orElse(null);
        if (ba == null && runtimeException) {throw new RuntimeException("Angeforderte Beurteilungsartkonne nicht gefunden werden!");}
        klassenBeurteilung.setBeurteilungsartGlobal(ba.getBeurteilungsart());
        klassenBeurteilung.setBezeichnerBeurteilungsart(ba.getBezeichnung());
        // Drops every stored sub-entry whose id is missing from the DTO. For example, stored subs
        // {4, 7} and DTO subs {7, 0} leave 7 to be updated, remove 4, and let the loop below add a
        // new entry for 0.
        klassenBeurteilung.getSubKlassenBeurteilungen().removeIf(s -> kbDto.getSubKlassenbeurteilungen().stream().noneMatch(x -> (x.getId() == s.getId().intValue())));
        kbDto.getSubKlassenbeurteilungen().forEach(kbSub -> {
            // A DTO sub-entry matches an existing sub-entity only by equal, positive id; id 0 or
            // an unknown id yields a new entity, which is added. The list searched is the one
            // filtered just above, so matches come only from ids the DTO still contains.
            Optional<KlassenbeurteilungEntity> optSub = klassenBeurteilung.getSubKlassenBeurteilungen().stream().filter(s -> kbSub.getId() > 0 && Integer.valueOf(kbSub.getId()).equals(s.getId())).findFirst();
            KlassenbeurteilungEntity sub = optSub.isPresent() ? optSub.get() : new KlassenbeurteilungEntity();
            sub.setParent(klassenBeurteilung);
            if (optSub.isEmpty()) klassenBeurteilung.getSubKlassenBeurteilungen().add(sub);
            sub.setName(kbSub.getName());
            sub.setGewicht(kbSub.getGewichtung());
            // A positive activity id links the activity if it exists. Otherwise any activity the
            // sub-entry already has is detached on both sides, so neither the activity nor the
            // entry keeps pointing at the other.
            if (kbSub.getIdActivity()>0) {
                this.allRepositories.activityEntityRepository.findById(kbSub.getIdActivity()).ifPresent(a -> sub.setActivity(a));
            } else if (sub.getActivity()!=null) {
                ActivityEntity a = sub.getActivity();
                a.setKlassenBeurteilung(null);
                sub.setActivity(null);
            }
        });
        // An idLk of 0 leaves the teacher-class link unchanged.
        if (kbDto.getIdLk() != 0) {
            LehrerKlasseEntity lk = this.allRepositories.lehrerKlasseEntityRepository.findById(kbDto.getIdLk()).orElse(null);
            if (lk == null && runtimeException) {throw new RuntimeException("Angeforderte Klasse und angeforderter Gegenstand konne nicht gefunden werden: idLK passt nicht");}
            klassenBeurteilung.setLehrerKlasse(lk);
        }
        // The selected competency is replaced on every save and becomes null when the id finds no
        // row.
        klassenBeurteilung.setSelKompetenz(this.allRepositories.kompetenzEntityRepository.findById(kbDto.getIdKompetenz()).orElse(null));
        klassenBeurteilung.setSelectedLevel(kbDto.getLevel());
        // The co-teacher is only ever set here, never cleared; a non-positive id keeps the current
        // one.
        if (kbDto.getIdFremdlehrer()>0) {
            this.allRepositories.userEntityRepository.findById(kbDto.getIdFremdlehrer()).ifPresent(fl -> klassenBeurteilung.setFremdLehrer(fl));
        }
        return klassenBeurteilung;
    }

}
