/*
 * Converts assessment and class-assessment DTOs to and from JPA entities and stores them through
 * Spring Data repositories. A save runs DTO → create method → repository save → toDto of the saved
 * entity. Each create method loads the entity by id or makes a new one, copies the fields and
 * looks up linked entities by their ids. The grading scheme resolves the assessment type on the
 * way in and marks the DTO on the way out. Sub-assessments hang under a parent, and the create
 * methods rebuild or reconcile them on every save. The other methods are lookups, deletes and bulk
 * updates passed to the repositories.
 */
package at.letto.data.service.beurteilung;

import at.letto.beurteilung.dto.BeurteilungDTO;
import at.letto.beurteilung.dto.KlassenBeurteilungDTO;
import at.letto.beurteilung.dto.KompetenzBeurteilungsDTO;
import at.letto.beurteilung.dto.NoteDTO;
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
import at.letto.data.service.BeurteilungConfigService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
/**
 * Spring-Service-Klasse für das Speichern und Laden von Beurteilungen
 */
public class BeurteilungServiceDatabase {

    @Autowired
	private AllRepositories allRepositories;

    @Autowired
    private BeurteilungConfigService beurteilungConfigService;

    /**
     * Runs the custom queries (DTO projection, sub and parent lookups) and loads existing entities
     * in createBeurteilung.
     */
    @Autowired
    private BeurteilungEntityRepository beurteilungsRepository;

    /**
     * Recurses through the whole sub tree. kb must have a LehrerKlasse, since its id is read
     * without a null check.
     */
    private KlassenBeurteilungDTO toDto(KlassenbeurteilungEntity kb) {
        KlassenBeurteilungDTO kbDto = new KlassenBeurteilungDTO();

		kbDto.setId(kb.getId());
		kbDto.setIdLk(kb.getLehrerKlasse().getId());
        kbDto.setName(kb.getName());
		kbDto.setAufgabenstellung(kb.getAufgabenstellung());
		// With no global type the DTO's type name keeps its default.
		if (kb.getBeurteilungsartGlobal() != null) {
			kbDto.setBeurteilungsart(kb.getBeurteilungsartGlobal().getName());
		}
        kbDto.setBezeichnerBeurteilungsart(kb.getBezeichnerBeurteilungsart());

		kbDto.setGewichtung(kb.getGewicht());
		kbDto.setDatum(kb.getDatum());

		if(kb.getActivity() != null) {
			kbDto.setIdActivity(kb.getActivity().getId());
			kbDto.setActivityName(kb.getActivity().getName());
		}

		if(kb.getSelKompetenz() != null) {
			kbDto.setIdKompetenz(kb.getSelKompetenz().getId());
			kbDto.setKompetenzen(kb.getSelKompetenz().getKompetenz());
		}
		kbDto.setLevel(kb.getSelectedLevel());

		// Each sub DTO gets a back-reference to its parent, which delOnlineTest uses to find the
		// top-level object to save.
		kb.getSubKlassenBeurteilungen().forEach(sub -> {
			KlassenBeurteilungDTO subDto = toDto(sub);
			subDto.setParent(kbDto);
			kbDto.getSubKlassenbeurteilungen().add(subDto);
		});
		return kbDto;
	}

	/**
	 * speichert den Inhalt eines BeurteilungDTO in der Datenbank
	 * @param b das zu speichernde BeurteilungDTO
     * @return neu geladenes BeurteilungDTO
	 */
	public BeurteilungDTO saveBeurteilung(BeurteilungDTO b, BeurteilungsconfigDTO schema) {
		// The strict flag makes a missing type, LehrerKlasse or user throw before anything is
		// saved.
		BeurteilungEntity beurteilung = createBeurteilung(b, schema, true);
		BeurteilungEntity bRet = allRepositories.beurteilungEntityRepository.save(beurteilung);
		// The result is rebuilt from the saved entity, so ids assigned on insert show up in the
		// returned DTO.
		return bRet!=null?toDto(bRet, schema):null;
	}
	
	
	/**
	 * speichert den Inhalt eines KlassenBeurteilungDTO in der Datenbank 
	 * @param kbDto das zu speichernde KlassenBeurteilungDTO
     * @return neu geladenes KlassenbeurteilungDTO
	 */
	public KlassenBeurteilungDTO saveKlassenBeurteilung(KlassenBeurteilungDTO kbDto, BeurteilungsconfigDTO schema) {
		// Strict mode as in saveBeurteilung; the returned DTO is built from the saved entity,
		// including its subs.
		KlassenbeurteilungEntity kb = createKlassenBeurteilung(kbDto, schema,true);
        KlassenbeurteilungEntity kbErg = allRepositories.klassenbeurteilungEntityRepository.save(kb);
        if (kbErg==null) return null;
        return toDto(kbErg);
	}
	
	/**
	 * The repository query returns a DTO directly; the subs come from a second query given a
	 * one-element id set. Returns null when the id is unknown, and the result is not marked with a
	 * scheme.
	 */
	public BeurteilungDTO loadBeurteilung(int id) {
        return beurteilungsRepository.findBeurteilungDto(id).map(b->{
            b.setSubBeurteilungen(
                    beurteilungsRepository.findSubBeurteilungen(Stream.of(id).collect(Collectors.toCollection(HashSet::new))));
            return b;
        }).orElse(null);
	}
	
	private BeurteilungEntity createBeurteilung(BeurteilungDTO b, BeurteilungsconfigDTO schema, boolean runtimeException) {

		// An id of 0 or less, or an id that finds nothing, gives a fresh entity, so an unknown id
		// does not fail.
		BeurteilungEntity beurteilung = (b.getId()>0)?beurteilungsRepository.findById(b.getId()).orElse(new BeurteilungEntity()):new BeurteilungEntity();

		beurteilung.setDatum(b.getDatum());
        beurteilung.setFragetext(b.getFragetext());
        beurteilung.setGewicht(b.getGewicht());
		beurteilung.setNote(b.getNote());
        beurteilung.setProzent(b.getProzent());
		beurteilung.setInput(b.getInput());

		// Sub-assessments are created non-strict, so for them an unresolved type just leaves the
		// type fields unchanged.
		BeurteilungsartDTO baDTO = schema.getBeurteilungsart(b);
		if(baDTO==null && runtimeException) {
			throw new RuntimeException("Angeforderte BeurteilungsartEntity konnte nicht gefunden werden!");
        }
		// The repository lookup is skipped when the scheme gives no type.
		Optional<BeurteilungsartEntity> ba = baDTO == null ? Optional.empty() : allRepositories.beurteilungsartEntityRepository.findById(baDTO.getId());
        if(ba.isEmpty() && runtimeException) {
			throw new RuntimeException("Angeforderte Beurteilungsartkonne nicht gefunden werden!");
		}
        ba.ifPresent(art->{
            beurteilung.setBeurteilungsart(art);
            beurteilung.setBeurteilungsartGlobal(art.getBeurteilungsart());
        });

        // When the id finds no user, an existing Fremdlehrer link stays as it is.
        allRepositories.userEntityRepository.findById(b.getIdFremdLehrer()).ifPresent(fl->beurteilung.setFremdLehrer(fl));

        allRepositories.klassenbeurteilungEntityRepository.findById(b.getIdKlassenbeurteilung()).ifPresent(kb->beurteilung.setKlassenBeurteilung(kb));

		// A null idLk keeps the current link. In non-strict mode an unknown id sets the
		// LehrerKlasse to null.
		if(b.getIdLk() != null) {
			LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(b.getIdLk()).orElse(null);
			if(lk == null && runtimeException) {
				throw new RuntimeException(
						"Angeforderte Klasse und angeforderter Gegenstand konne nicht gefunden werden: idLK passt nicht");
			}
			beurteilung.setLehrerKlasse(lk);
		}

		if(b.getIdUser() != null) {
            UserEntity u = allRepositories.userEntityRepository.findById(b.getIdUser()).orElse(null);
			if(u == null && runtimeException) {
				throw new RuntimeException("Angeforderter User konnte nicht in der Datenbank gefunden werden!");
			}
			beurteilung.setUser(u);
		}
		// Competence links are rebuilt from scratch. One findAllById call fills a map by id; a DTO
		// entry whose id is not found gets a link with a null Kompetenz.
		beurteilung.getKompetenzenLink().clear();
		Map<Integer, KompetenzEntity> kompHash = allRepositories.kompetenzEntityRepository
				.findAllById(b.getKompetenzen().stream().map(k -> k.getIdKompetenz()).collect(Collectors.toList()))
				.stream().collect(Collectors.toMap(k -> k.getId(), k -> k));
		b.getKompetenzen().forEach(k -> {
			beurteilung.getKompetenzenLink().add(new KompetenzBeurteilungEntity(beurteilung, kompHash.get(k.getIdKompetenz()), k.getLevel()));
        });

        // Subs are cleared and rebuilt recursively in non-strict mode. Example: DTO subs with ids
        // 5 and 0 → sub 5 is reloaded and updated, sub 0 is new, and earlier subs not in the DTO
        // leave the collection.
        beurteilung.getSubBeurteilungen().clear();
		b.getSubBeurteilungen().forEach(s -> {
			BeurteilungEntity sub = createBeurteilung(s, schema, false);
            sub.setParent(beurteilung);
			beurteilung.getSubBeurteilungen().add(sub);
        });

		return beurteilung;
	}


	/**
	 * Only called in strict mode from saveKlassenBeurteilung. Unlike createBeurteilung, subs are
	 * reconciled by id rather than rebuilt.
	 */
	private KlassenbeurteilungEntity createKlassenBeurteilung(KlassenBeurteilungDTO kbDto, BeurteilungsconfigDTO schema, boolean runtimeException) {
        // mit ID suchen. Falls nicht gefunden oder id=0 dann neue Klassenbeurteilung
		KlassenbeurteilungEntity klassenBeurteilung =(kbDto.getId()>0)?allRepositories.klassenbeurteilungEntityRepository.findById(kbDto.getId()).orElse(new KlassenbeurteilungEntity()):new KlassenbeurteilungEntity();

		klassenBeurteilung.setAufgabenstellung(kbDto.getAufgabenstellung());
		klassenBeurteilung.setName(kbDto.getName());
		klassenBeurteilung.setShowDateBeurteilung(kbDto.isShowDateBeurteilung());
		klassenBeurteilung.setTestAllowed(kbDto.isTestAllowed());
		klassenBeurteilung.setDatum(kbDto.getDatum());
		klassenBeurteilung.setGewicht(kbDto.getGewichtung());

		// In strict mode a missing type throws before the repository lookup.
		BeurteilungsartDTO baDTO = schema.getBeurteilungsart(kbDto);
		if(baDTO==null && runtimeException)
			throw new RuntimeException("Angeforderte BeurteilungsartEntity konnte nicht gefunden werden!");
        BeurteilungsartEntity ba = allRepositories.beurteilungsartEntityRepository.findById(baDTO.getId()).orElse(null);
		if(ba==null && runtimeException)
			throw new RuntimeException("Angeforderte Beurteilungsartkonne nicht gefunden werden!");
        // The global type and the label come from the stored type entity, not from the DTO's
        // label.
        klassenBeurteilung.setBeurteilungsartGlobal(ba.getBeurteilungsart());
        klassenBeurteilung.setBezeichnerBeurteilungsart(ba.getBezeichnung());

        /*
         * SubBeurteilungen speichern und filtern!
         */
        klassenBeurteilung.getSubKlassenBeurteilungen().removeIf(s -> kbDto.getSubKlassenbeurteilungen().stream().noneMatch(x->x.getId()==s.getId()));

		// Each DTO sub is matched to a kept entity by id. Only ids above 0 match. A DTO sub with
		// id 0 always becomes a new entity, which is added.
		kbDto.getSubKlassenbeurteilungen().forEach(kbSub -> {
			// Example: entity subs 3 and 4, DTO subs 4 and 0 → 3 was removed above, 4 is updated
			// in place, and the id-0 sub becomes a new entity.
			Optional<KlassenbeurteilungEntity> optSub = klassenBeurteilung.getSubKlassenBeurteilungen().stream()
					.filter(s -> kbSub.getId() > 0 && Integer.valueOf(kbSub.getId()).equals(s.getId())).findFirst();

			// Setting the parent on every sub keeps the back-link consistent for kept and new subs
			// alike.
			KlassenbeurteilungEntity sub = (optSub.isPresent()) ? optSub.get() : new KlassenbeurteilungEntity();
			sub.setParent(klassenBeurteilung);
			if (optSub.isEmpty()) klassenBeurteilung.getSubKlassenBeurteilungen().add(sub);

			// Only name, weight and activity are copied onto subs; their other fields stay as
			// stored.
			sub.setName(kbSub.getName());
			sub.setGewicht(kbSub.getGewichtung());

			// A positive id links the activity if it exists. Otherwise any current activity is
			// detached.
			if (kbSub.getIdActivity() > 0) {
                allRepositories.activityEntityRepository.findById(kbSub.getIdActivity()).ifPresent(a->sub.setActivity(a));
            } else {
				if (sub.getActivity() != null) {
                    ActivityEntity a = sub.getActivity();

					// Both sides of the link are cleared so the activity no longer points to this
					// sub.
					a.setKlassenBeurteilung(null);
					sub.setActivity(null);

				}
			}
		});

		/*
         * LehrerKlasse anhand der ID auf die Klasse setzen
         */
        if(kbDto.getIdLk() != 0) {
            // An idLk of 0 keeps the current LehrerKlasse.
            LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(kbDto.getIdLk()).orElse(null);
            if(lk == null && runtimeException) {
                throw new RuntimeException(
                        "Angeforderte Klasse und angeforderter Gegenstand konne nicht gefunden werden: idLK passt nicht");
            }
			klassenBeurteilung.setLehrerKlasse(lk);
		}
		// An id that finds nothing sets the selected competence to null, clearing any earlier
		// choice.
		klassenBeurteilung.setSelKompetenz(allRepositories.kompetenzEntityRepository.findById(kbDto.getIdKompetenz()).orElse(null));
		klassenBeurteilung.setSelectedLevel(kbDto.getLevel());


        // A Fremdlehrer id of 0 or less, or one that finds no user, keeps the current value.
        if(kbDto.getIdFremdlehrer()>0) {
            allRepositories.userEntityRepository.findById(kbDto.getIdFremdlehrer()).ifPresent(fl -> klassenBeurteilung.setFremdLehrer(fl));
        }

		return klassenBeurteilung;
	}
	

	/**
	 * Never returns null; a missing id gives a new, unsaved NotenEntity.
	 */
	public NotenEntity findNote(int idNote) {
		return allRepositories.notenEntityRepository.findById( idNote).orElse(new NotenEntity());
	}
	
	
	/**
	 * The AtomicReference serves as a holder the lambda can write to. Returns null when the id is
	 * unknown.
	 */
	public KlassenBeurteilungDTO findKlassenbeurteilung(int id) {
        AtomicReference<KlassenBeurteilungDTO> kbDto = new AtomicReference<>();
        allRepositories.klassenbeurteilungEntityRepository.findById(id).ifPresent(kb->kbDto.set(toDto(kb)));
        return kbDto.get();
	}
	//Holt die Klassenbeurteilung zur Id oder die Parent-Klassenbeurteilung zu der id der Subklassenbeurteilung
    public KlassenBeurteilungDTO findParentKlassenbeurteilung(int id) {
        // When no parent is found, the id is treated as the class assessment itself.
        AtomicReference<KlassenBeurteilungDTO> kbDto = new AtomicReference<>();
        beurteilungsRepository.findParentKlassenbeurteilung(id).ifPresent(kb->kbDto.set(toDto(kb)));
        if(kbDto.get()==null)
            return findKlassenbeurteilung(id);
        else
            return kbDto.get();
	}
	
	//Sucht Beurteilung und gibt idLK von Parent oder direkt dieser Beurteilung zurück
    public Integer findIdLkBeurteilung(int id) {
        // Tries the parent first, then the assessment itself. Either one must have a LehrerKlasse.
        // Returns null when neither is found.
        AtomicReference<Integer> idLkAtomic = new AtomicReference<>();
        beurteilungsRepository.findParentBeurteilung(id).ifPresent(b->idLkAtomic.set(b.getLehrerKlasse().getId()));
        if(idLkAtomic.get()==null)
            allRepositories.beurteilungEntityRepository.findById(id).ifPresent(b->idLkAtomic.set(b.getLehrerKlasse().getId()));
        return idLkAtomic.get();
	}

    /**
     * A missing LehrerKlasse throws. LehrerKlasse, semester and user are set only when id is 0, so
     * they stay fixed on later updates.
     */
    public NoteDTO saveNote(NoteDTO n) {
        LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(n.getIdLk()).orElse(null);
        if(lk==null) throw new RuntimeException("LehrerKlasse-Objekt konnte nicht zugeordnet werden!");
        NotenEntity note = allRepositories.notenEntityRepository.findById(n.getId()).orElse(new NotenEntity());
		if(n.getId()==0){
			note.setLehrerKlasse(lk);
			note.setSemester(n.getSemestrierung());
			allRepositories.userEntityRepository.findById(n.getIdUser()).ifPresent(u->note.setUser(u));
		}
        note.setMahnung(n.isMahnung());
		note.setNote(n.getNote());
		note.getNegativeDeskriptoren().clear();
		note.getNegativerLehrinhalt().clear();
		// Negative descriptors and topics are kept only for grade "5". The maps hold flags, and
		// only keys mapped to true are linked; example: {7:true, 8:false} → only 7.
		if(note.getNote().equals("5")) {
			List<Integer> ids = n.getNegativeDeskriptoren().keySet().stream().filter(id -> n.getNegativeDeskriptoren().get(id)).collect(Collectors.toList());
            note.getNegativeDeskriptoren().addAll(allRepositories.deskriptorEntityRepository.findAllById(ids));
			ids = n.getNegativeLehrinhalte().keySet().stream().filter(id -> n.getNegativeLehrinhalte().get(id)).collect(Collectors.toList());
			note.getNegativerLehrinhalt().addAll(allRepositories.lehrinhaltEntityRepository.findAllById(ids));
		}
		// The saved entity is converted, so a new note comes back with its generated id.
		return toDTO(allRepositories.notenEntityRepository.save(note));
	}

	/**
	 * löscht OnlineTest und entfernt die Verknüpfung in der Beurteilung, falls vorhanden
	 * @param b Beurteilung, mit idActivity != 0
	 */
	public BeurteilungDTO delOnlineTest(BeurteilungDTO b) {
		// The activity is deleted first and the link cleared after. The DTO is changed only when
		// both the activity and the assessment are found.
		if(b.getIdActivity()==0) return b;
		allRepositories.activityEntityRepository.findById(b.getIdActivity()).ifPresent(act->{
            allRepositories.activityEntityRepository.delete(act);
            allRepositories.beurteilungEntityRepository.findById(b.getId()).ifPresent(beurt->{
                beurt.setActivity(null);
                allRepositories.beurteilungEntityRepository.save(beurt);
                b.setIdActivity(0);
				b.setActivityName("");
            });
        });
		return b;
	}

	/**
	 * löscht die ID des OnlineTests in Klassenbeurteilung oder SubKlassenbeurteilung und speichert diese
	 * @param b Klassenbeurteilung, mit idActivity != 0
	 */
    public KlassenBeurteilungDTO delOnlineTest(KlassenBeurteilungDTO b, BeurteilungsconfigDTO schema) {
        // Does not delete the activity. If b is a sub, saving its parent runs the sub loop, where
        // idActivity 0 detaches the activity.
        if(b.getIdActivity()==0) return b;
        b.setIdActivity(0);
		b.setActivityName("");
		KlassenBeurteilungDTO kb = (b.getParent()!=null)?b.getParent():b;
		saveKlassenBeurteilung(kb, schema);
		return b;
	}

	/**
	 * Ids of 0 or less belong to unsaved DTOs and are ignored.
	 */
	public void delKlassenBeurteilung(KlassenBeurteilungDTO kb) {
        if(kb.getId()>0) {
            allRepositories.klassenbeurteilungEntityRepository.deleteById(kb.getId());
        }
	}
	
	/**
	 * Ids of 0 or less belong to unsaved DTOs and are ignored.
	 */
	public void delBeurteilung(BeurteilungDTO b) {
        if(b.getId()>0) {
            allRepositories.beurteilungEntityRepository.deleteById(b.getId());
        }
	}

	/**
	 * Writes the weight with a repository update query instead of loading the entity.
	 */
	public void changeKlassenbeurteilungsGewicht(int idKb, double gewicht) {
        allRepositories.klassenbeurteilungEntityRepository.updateGewicht(idKb, gewicht);
	}

	/**
	 * Non-positive test ids are ignored; the repository query deletes the matching assessments.
	 */
	public void delBeurteilungenTestversuch(int idTest) {
        if(idTest>0) {
            allRepositories.beurteilungEntityRepository.delBeurteilungenTestversuch(idTest);
        }
	}

    /**
     * Zur Klassenbeurteilung und User soll die Beurteilung gefunden werden
     */
    public BeurteilungDTO findBeurteilungFromKlassenbeurteilungAndUser(int idKlassenbeurteilung, int idUser, BeurteilungsconfigDTO schema) {
        // A found assessment is converted with the scheme, so it comes back marked.
        Optional<BeurteilungEntity> b = allRepositories.beurteilungEntityRepository
                .findBeurteilungFromKlassenbeurteilungAndUser(idKlassenbeurteilung, idUser);
        if (b.isPresent()) // Nur bei einer gefundenen Beurteilung wird diese auch zurückgegeben
            return toDto(b.get(), schema);
        else
            return null;
	}


	/**
	 * updated Config einer Lehrerklasse
	 * @param config neue Config
	 * @param idLk Id der LK
	 */
	public void updateConfig(String config, int idLk) {
        // The repository takes the id first and the config second.
        allRepositories.lehrerKlasseEntityRepository.updateConfig(idLk, config);
	}

    /**
     * The note must have a LehrerKlasse and a user; both ids are read without null checks.
     */
    public NoteDTO toDTO(NotenEntity note) {
        NoteDTO n = new NoteDTO();
        n.setId(note.getId());
		n.setIdLk(note.getLehrerKlasse().getId());
		n.setIdUser(note.getUser().getId());
		n.setNote(note.getNote());
		n.setMahnung(note.getMahnung());
		n.setSemestrierung(note.getSemester());
		return n;
	}


    /**
     * Only one level of subs is converted, through toDtoIntern, so sub DTOs get no competences,
     * Fremdlehrer, activity or further subs and are not marked.
     */
    public BeurteilungDTO toDto(BeurteilungEntity beurteilung, BeurteilungsconfigDTO schema) {
		BeurteilungDTO b = toDtoIntern(beurteilung);

		if (beurteilung.getKompetenzenLink().size() > 0) {
			// Each link becomes a DTO carrying the parent assessment's id.
			List<KompetenzBeurteilungsDTO> kompetenzen = beurteilung.getKompetenzenLink().stream().map(kl -> new KompetenzBeurteilungsDTO(b.getId(),
                    kl.getKompetenz().getId(), kl.getKompetenz().getKompetenz(), kl.getLevel())).collect(Collectors.toList());
            b.setKompetenzen(kompetenzen);
		}
        if(beurteilung.getFremdLehrer()!=null) {
            UserEntity fl = beurteilung.getFremdLehrer();
			b.setFremdLehrer(fl.getNachname() + " " + fl.getVorname());
            b.setIdFremdLehrer(fl.getId());
		}

		beurteilung.getSubBeurteilungen().forEach(sub->{
			BeurteilungDTO subDto = toDtoIntern(sub);
			subDto.setParent(b);
            b.getSubBeurteilungen().add(subDto);
		});

		if(beurteilung.getActivity() != null) {
			b.setIdActivity(beurteilung.getActivity().getId());
			b.setActivityName(beurteilung.getActivity().getName());
		}
		// The scheme marks the DTO after all fields are set, and the date is flagged as valid.
		b.mark( schema);
        b.setDateOK(true);

        return b;
    }

    /**
     * The entity must have a global type. A missing LehrerKlasse or user gives a null id, and a
     * missing class assessment gives 0.
     */
    public BeurteilungDTO toDtoIntern(BeurteilungEntity be) {
        BeurteilungDTO b = new BeurteilungDTO();
        b.setId(be.getId());
        b.setIdLk(be.getLehrerKlasse()!=null?be.getLehrerKlasse().getId():null);
        b.setIdUser(be.getUser()!=null?be.getUser().getId():null);
        b.setIdKlassenbeurteilung(be.getKlassenBeurteilung()!=null?be.getKlassenBeurteilung().getId():0);
        b.setBeurteilungsart(be.getBeurteilungsartGlobal().getName());
        b.setBezeichnerBeurteilungsart(be.getBezeichnerBeurteilungsart());
        b.setDatum(be.getDatum());
        b.setNote(be.getNote());
        b.setProzent(be.getProzent());
        b.setGewicht(be.getGewicht());
        b.setFragetext(be.getFragetext());
        b.setInput(be.getInput());
        return b;
    }


}
