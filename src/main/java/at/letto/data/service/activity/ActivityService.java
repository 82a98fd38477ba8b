/*
 * Spring service that creates, renames, hides, deletes, moves and copies activities. Activities
 * are tests, documents, internet links, projects or questions, arranged as a tree of folders
 * hanging under a LehrerKlasse. Simple updates go straight to repository methods. insertActivity
 * and insHtmlQuestion build entities, save them and store ordering columns, with insertActivity
 * using sortEntities to write a raw SQL upsert. cutCopyActivity parses a string map and runs
 * cloneActivityTransaction through the self proxy so it gets a transaction, then re-sorts the
 * target container. Moves reorder the parent's in-memory child list, and copies build an
 * ActivityChangeDto handed to testsService.saveTest, except links, which are saved directly. One
 * ModelMapper instance is shared by all methods.
 */
package at.letto.data.service.activity;

import at.letto.data.config.LoggingConfiguration;
import at.letto.data.dto.Id;
import at.letto.data.dto.PairIntInt;
import at.letto.data.dto.activity.ActivityBaseDto;
import at.letto.data.dto.activity.ActivityChangeDto;
import at.letto.data.dto.activity.ActivityDto;
import at.letto.data.dto.activity.RetHtmlActivity;
import at.letto.data.dto.dokumente.DokumenteBaseDto;
import at.letto.data.dto.inetlinks.InetlinksBaseDto;
import at.letto.data.dto.projekte.ProjekteBaseDto;
import at.letto.data.dto.tests.TestInhaltDto;
import at.letto.data.dto.tests.TestsBaseDto;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.ActivitytypeEntity;
import at.letto.data.entity.BeurteilungsartGlobalEntity;
import at.letto.data.entity.DokumenteEntity;
import at.letto.data.entity.GruppierungEntity;
import at.letto.data.entity.InetlinksEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.ProjekteEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.TestGruppeEntity;
import at.letto.data.entity.TestsEntity;
import at.letto.data.repository.ActivityEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.data.service.question.QuestionListService;
import at.letto.data.service.question.QuestionService;
import at.letto.data.service.tests.TestsServiceDatabase;
import at.letto.tools.Cmd;
import at.letto.tools.Listen;
import at.letto.tools.rest.MsgException;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.transaction.Transactional;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Vector;

import org.modelmapper.AbstractConverter;
import org.modelmapper.Converter;
import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ActivityService {

    @Autowired
    private AllRepositories allRepositories;
    @Autowired
    private ActivityEntityRepository activityEntityRepository;
    /**
     * Supplies path building, type lookup, loading of full test content and saving of changed
     * activities for the clone logic.
     */
    @Autowired
    private TestsServiceDatabase testsService;
    /**
     * Used only by the private sortActivities to write folder and LehrerKlasse ordering for a list
     * of entities.
     */
    @Autowired
    QuestionListService qService;
    @Autowired
    LoggingConfiguration logger;
    /** dieser Service über seinen Proxy, damit cloneActivityTransaction in einer Transaktion läuft */
    @Autowired
    @Lazy
    private ActivityService self;

    @PersistenceContext
    EntityManager em;

    /**
     * ModelMapper matches properties by name, so it also copies DTO ids into entities; every
     * creating method therefore resets the id to 0 after mapping.
     */
    private ModelMapper mapper = new ModelMapper();

    /**
     * A missing idActivity makes parseInt throw, and a missing visible key throws a
     * NullPointerException. Any value other than exactly "true" (case-sensitive) hides the
     * activity. The empty return string signals success.
     */
    public String updateVisibility(Map<String, String> map) {
        int idActivity = Integer.parseInt(map.get("idActivity"));
        boolean visible = map.get("visible").equals("true");
        activityEntityRepository.updateVisibility(idActivity,visible);
        return "";
    }

    /**
     * The name is written as given; if the key is absent, null is written.
     */
    public String updateName(Map<String, String> map) {
        int idActivity = Integer.parseInt(map.get("idActivity"));
        String name = map.get("name");
        activityEntityRepository.updateName(idActivity,name);
        return "";
    }

    /**
     * Loads the existing test, copies the DTO fields onto it, settles its mode, saves it, then
     * updates the owning activity's name and visibility. Returns "testNotAvailable" without
     * touching anything when the test id is unknown.
     */
    public String changeTest(ActivityDto act) {
        TestsBaseDto te = act.getTest();
        Optional<TestsEntity> test = allRepositories.testsEntityRepository.findById(te.getId());
        if (!test.isPresent()) return "testNotAvailable";
        TestsEntity t = test.get();
        // ModelMapper would write idMode into the id of the mode the test points to, so the test
        // gets the mode with that id instead
        BeurteilungsartGlobalEntity mode = t.getMode();
        t.setMode(null);
        mapper.map(te,t);
        // A null idMode keeps the mode the test had before mapping; otherwise getReferenceById
        // attaches a lazy reference to the chosen mode without loading it.
        t.setMode(te.getIdMode() == null ? mode : allRepositories.beurteilungsartGlobalEntityRepository.getReferenceById(te.getIdMode()));
        allRepositories.testsEntityRepository.save(t);
        // Uses the activity id from act, not the test's id, so act must carry the activity that
        // owns this test.
        allRepositories.activityEntityRepository.update(act.getId(), act.getName(), act.getVisible());
        return "";
    }

    @Transactional
    public String deleteActivity(int id) {
        activityEntityRepository.deleteById(id);
        return "";
    }

    /**
     * Walks up parent folders until one carries a LehrerKlasse and returns that id, or 0 if the
     * activity is unknown or no LehrerKlasse turns up within the step limit.
     */
    @Transactional
    protected int loadIdLehrerKlasse(int idAct) {
        Optional<ActivityEntity> actOpt = allRepositories.activityEntityRepository.findById(idAct);
        if (!actOpt.isPresent()) return 0;
        // Auf die Lehrerklasse kommen wir nur indirekt über die root der Ordnerstruktur, daher hangeln wir uns zur root durch
        ActivityEntity a = actOpt.get();
        int max = 100; // zur Sicherheit nicht unendlich lange Schleifen, auf max 100 Parent begrenzen
        while (a.getLehrerKlasse() == null && max-- > 0) a = a.getParentFolder();
        // Example: an activity in folder F2, inside F1 whose LehrerKlasse has id 7, loops twice
        // and returns 7.
        return a.getLehrerKlasse()!=null?a.getLehrerKlasse().getId():0;
    }

    /** Neue Activity in die Datenbank einspeichern
     * @param act Activity
     * @param pos Position innerhalb des Ordners oder LernklasseGegenstand
     * mind. eines der beiden Felder activity.idLehrerKlasse oder activity.idParentFolder muss gesetzt sein
     * @return Id der neuen Activity
     */
    @Transactional
    public Integer insertActivity(ActivityDto act,int pos) {
        // Forcing id 0 makes the mapped entity a new row instead of overwriting an existing
        // activity.
        act.setId(0);
        ActivityEntity a = new ActivityEntity();
        mapper.map(act, a);
        // A stub that carries only the id is enough for JPA to set the foreign key without loading
        // the type.
        ActivitytypeEntity actTyp = new ActivitytypeEntity();
        actTyp.setId(act.getIdActivityTyp());
        a.setActivityType(actTyp);
        // idLehrerKlasse bestimmen
        if (act.getIDLK()==null || act.getIDLK() < 1) {
            // Resolution order: an IDLK of at least 1 is kept; otherwise a positive idLehrerKlasse
            // is used; otherwise the id is found by walking up from the parent folder.
            if (act.getIdLehrerKlasse() != null && act.getIdLehrerKlasse() > 0)
                act.setIDLK(act.getIdLehrerKlasse());
            else
                act.setIDLK(loadIdLehrerKlasse(act.getIdParentFolder()));
        }
        // neues Test anlegen
        if (act.getTest()!=null) {
            TestsEntity t = new TestsEntity();
            TestsBaseDto te = act.getTest();
            mapper.map(te,t);
            // Resets the id copied from the DTO so a new test row is created; the document, link
            // and project branches below do the same.
            t.setId(0);
            // mode einstellen
            BeurteilungsartGlobalEntity mode = new BeurteilungsartGlobalEntity();
            // The mode is an id-only stub; a null idMode leaves the stub without an id.
            mode.setId(te.getIdMode());
            t.setMode(mode);

            if (te.getIdGruppierung()!=null) {
                GruppierungEntity g = new GruppierungEntity(); g.setId(te.getIdGruppierung());
                t.setGruppierung(g);
            }

            // Testgruppen einfügen
            if (t.getTestGruppe()==null) t.setTestGruppe(new Vector<>());
            // Creates getAnzahlGruppen() groups named "Gruppe 1" to "Gruppe n". For example, 3
            // gives three groups, and 0 or a negative count gives none. Each group gets its back
            // reference to the test so the relation is stored from both sides.
            for (int i = 1; i<=te.getAnzahlGruppen(); i++) {
                TestGruppeEntity gr = new TestGruppeEntity();
                gr.setGruppenName("Gruppe " + i);
                gr.setTest(t);
                t.getTestGruppe().add(gr);
            }
            // The reassignment keeps the instance returned by save, which is the one with the
            // generated id that the activity must reference.
            t = allRepositories.testsEntityRepository.save(t);
            a.setTest(t);
        }
        if (act.getDokument()!=null) {
            // neues Dokument anlegen

            DokumenteBaseDto doc = act.getDokument();
            DokumenteEntity d = new DokumenteEntity();

            mapper.map(doc,d);
            d.setId(0);

            d = allRepositories.dokumenteEntityRepository.save(d);
            a.setDokument(d);
        }
        if (act.getLink()!=null) {
            // neuen inetlink anlegen
            InetlinksBaseDto link = act.getLink();
            InetlinksEntity l = new InetlinksEntity();
            mapper.map(link, l);
            l.setId(0);

            l = allRepositories.inetlinksEntityRepository.save(l);
            a.setInetLink(l);
        }
        if (act.getProjekt()!=null) {
            // neues Projekt anlegen

            ProjekteBaseDto pr = act.getProjekt();
            ProjekteEntity p = new ProjekteEntity();
            mapper.map(pr,p);
            p.setId(0);

            p = allRepositories.projekteEntityRepository.save(p);
            a.setProject(p);
        }
        // A non-null idLehrerKlasse attaches the activity directly. Otherwise the parent folder
        // must exist and have a positive idLk, or an unchecked MsgException aborts the call and,
        // under @Transactional, the content rows saved above are rolled back.
        if (act.getIdLehrerKlasse()!=null) {
            // Wenn idLehrerKlasse gesetzt ist, dann ist die Activity direkt der lk. zugeordnet.
            a.setIdLk(act.getIdLehrerKlasse());
            LehrerKlasseEntity lk = new LehrerKlasseEntity();
            lk.setId(act.getIdLehrerKlasse());
            a.setLehrerKlasse(lk);
        } else {
            // sonst ist die Activity direkt dem folder und über den lk. zugeordnet
            if (act.getIdParentFolder() == null) throw new MsgException("err_noParentFolderExisting");
            Optional<ActivityEntity> parent = activityEntityRepository.findById(act.getIdParentFolder());
            if (!parent.isPresent()) throw new MsgException("err_noParentFolderExisting");
            ActivityEntity p = parent.get();
            if (p.getIdLk() <= 0) throw new MsgException("err.noLk");
            a.setIdLk(p.getIdLk());
            a.setParentFolder(p);
        }
        // ids der Activities im aktuellen Ordner oder Lernklassen-Gegengstand
        List<Integer> ids = Id.check(act.getIdLehrerKlasse())?
                               allRepositories.activityEntityRepository.activityIdsInGegenstand(act.getIdLehrerKlasse()) :
                               allRepositories.activityEntityRepository.activityIdsInFolder(act.getIdParentFolder());
        // Zum schluß einfügen, damit ich den neuen Eintrag nicht mehr berücksichtigen muss
        a = allRepositories.activityEntityRepository.save(a);

        // Sortierung korrigieren
        logger.getLogger().info(ids.toString());
        // Both order columns are written with the same list and position. Example: ids [11,12,13],
        // new id 20, pos 1 gives [11,20,12,13] with orders 0 to 3. The second call removes 20 and
        // reinserts it at the same index, so the list is unchanged.
        sortEntities(ids,a.getId(),pos,"activity","activities_ORDER");
        sortEntities(ids,a.getId(),pos,"activity","folder_ORDER");

        return a.getId();
    }

    /**
     * Creates one HtmlQuestion activity per question id and appends them after the existing
     * children of the target folder, or of the LehrerKlasse when idParent is not positive.
     */
    @Transactional
    public List<RetHtmlActivity> insHtmlQuestion(List<Integer> idQuestions,int idLk,int idParent,int idUser)  {
        ActivitytypeEntity type = allRepositories.activitytypeEntityRepository
                .findByDescription("HtmlQuestion");
        List<QuestionEntity> qs = allRepositories.questionEntityRepository.findAllById(idQuestions);
        // An unknown idLk makes Optional.get throw NoSuchElementException before anything is
        // saved.
        LehrerKlasseEntity lk = allRepositories.lehrerKlasseEntityRepository.findById(idLk).get();
        ActivityEntity par = null;
        // Starting at the current child count appends the new activities at the end. Example: a
        // folder with 4 children and 2 questions gives positions 4 and 5.
        int pos = lk.getActivities().size();
        if (idParent>0) {
            par = allRepositories.activityEntityRepository.findById(idParent).orElse(null);
            if (par == null) throw new MsgException("errFolderNotFound");
            pos = par.getActivities().size();
        }
        List<RetHtmlActivity> inserted = new Vector<>();
        for (Integer idQuestion : idQuestions) {
            // Looks each id up in the loaded list, so the output follows the order of idQuestions
            // rather than the order findAllById returned.
            QuestionEntity q = QuestionService.search(qs, idQuestion);
            ActivityEntity a = new ActivityEntity();
            a.setActivityType(type);
            a.setName(q.getName());
            a.setVisible(true);
            // A non-positive user id is stored as no creator.
            a.setErstellerId((idUser>0)?idUser:null);
            // idLk is set even inside a folder, so the activity still knows its LehrerKlasse.
            a.setIdLk(idLk);
            if (par!=null) {
                a.setParentFolder(par);
            } else {
                a.setLehrerKlasse(lk);
            }
            a.setQuestion(q);
            // Both order columns get the same running value.
            a.setFolderOrder(pos);
            a.setLkOrder(pos);
            pos++;
            allRepositories.activityEntityRepository.save(a);
            // Saving a new entity persists this same instance, so a already carries its generated
            // id here.
            inserted.add(new RetHtmlActivity(a.getId(),q.getId(),type.getId(),a.getName()));
        }
        return inserted;
    }

    // cloneActivity
    // idActivity = Id der Activity
    // idLk       = Lernklasse wohin Kopiert werden soll
    // idFolder   = Ordner wohin Kopiert werden soll (kann leer=0 sein)
    // copy       = true = alles kopieren, false=Activity verschieben
    // pos        = Position innerhalb des Ordners
    // ? name       = Name für die neue Activity
    // ? mode       = Modus für die neue activity
    // ? visible    = ist die neue activity sichtbar?
    public ActivityBaseDto cutCopyActivity(HashMap<String,String> vals) {
        // The keys idActivity, idLk, idFolder and pos are required, because parseInt throws on a
        // missing or non-numeric value. copy accepts "true" in any case, while visible must be
        // exactly "true" and defaults to false. name and mode may be null.
        int idActivity = Integer.parseInt(vals.get("idActivity"));
        int idLk = Integer.parseInt(vals.get("idLk"));
        int idFolder =  Integer.parseInt(vals.get("idFolder"));
        int pos = Integer.parseInt(vals.get("pos"));
        boolean copy =  Boolean.parseBoolean(vals.get("copy"));
        String name =   vals.get("name");
        String mode =   vals.get("mode");
        boolean visible = false;
        if (vals.get("visible")!=null) visible =  vals.get("visible").equals("true");

        ActivityBaseDto actDto = self.cloneActivityTransaction(idActivity,idLk,idFolder,pos,copy,name, mode,visible);

        // Sorting runs after the transactional call has returned, so it works on the ids as stored
        // by the move or copy.
        sortActivities(actDto,pos); // Position neu sortieren

        return actDto;
    }

    /**
     * Reads the current ids of the target container and moves actDto to pos. Unlike
     * insertActivity, it writes only the order column that matches the container.
     */
    public void sortActivities(ActivityBaseDto actDto,int pos) {
        // ids der Activities im aktuellen Ordner oder Lernklassen-Gegengstand
        List<Integer> ids = Id.check(actDto.getIdLehrerKlasse())?
                allRepositories.activityEntityRepository.activityIdsInGegenstand(actDto.getIdLehrerKlasse()) :
                allRepositories.activityEntityRepository.activityIdsInFolder(actDto.getIdParentFolder());

        // Sortierung korrigieren
        if (Id.check(actDto.getIdLehrerKlasse()))
            sortEntities(ids,actDto.getId(),pos,"activity","activities_ORDER");
        else
            sortEntities(ids,actDto.getId(),pos,"activity","folder_ORDER");
    }

    /**
     * Sortiere den Eintrag <b>idNeu</b> an <b>pos</b>.
     * ids enthält dazu alle anderen Einträge sortiert nach Position
     */
    @Transactional
    public void sortEntities(List<Integer> ids,int idNeu,int pos,String table,String sortCol) {
        // Removing idNeu first stops a moved entry from being counted twice. The Integer cast
        // selects remove(Object) rather than remove(int index).
        if (ids.contains(idNeu)) ids.remove((Integer)idNeu);
        // idneu an die richtige Stelle einsortieren
        if (pos>=0 && pos<ids.size())
            ids.add(pos,idNeu);
        else ids.add(idNeu);
        // Sortierung in DB speichern
        List<PairIntInt> idsSorted = new Vector<>();
        // Each entry's list index becomes its stored order value, numbered from 0 upward. The
        // caller's list is modified in place.
        for (int i=0;i<ids.size();i++) idsSorted.add(new PairIntInt(ids.get(i),i));
        String upd = Listen.sqlUpdateSort(idsSorted,PairIntInt::getVal2);
        // A MySQL-style upsert: every id already exists, so only the sort column is updated. Table
        // and column names are formatted straight into the statement.
        String sql = String.format("INSERT into %s (id, %s) VALUES %s ON DUPLICATE KEY UPDATE %s = VALUES(%s);",
                table,sortCol,upd,sortCol,sortCol);
        allRepositories.activityEntityRepository.executeUpdate(sql);
    }

    // Converter, die Entities anhand ihrer Id aus der Datenbank nachladen
    Converter<QuestionEntity,QuestionEntity> loadQuestionEntity = new AbstractConverter<QuestionEntity, QuestionEntity>() {
        @Override
        protected QuestionEntity convert(QuestionEntity source) {
            if (source==null || source.getId()==null) return null;
            Optional<QuestionEntity> oq = allRepositories.questionEntityRepository.findById(source.getId());
            if (oq.isPresent()) return oq.get();
            return null;
        }
    };
    Converter<LehrerKlasseEntity,LehrerKlasseEntity> loadLkEntity = new AbstractConverter<LehrerKlasseEntity, LehrerKlasseEntity>() {
        @Override
        protected LehrerKlasseEntity convert(LehrerKlasseEntity source) {
            if (source==null || source.getId()==null) return null;
            Optional<LehrerKlasseEntity> oq = allRepositories.lehrerKlasseEntityRepository.findById(source.getId());
            if (oq.isPresent()) return oq.get();
            return null;
        }
    };

    /**
     * Clamps a position to 0..max, where a negative or too-large value means append. Example: size
     * 5 gives -1→5, 9→5 and 2→2.
     */
    public int checkPos(int pos,int max) {
        if (pos<0) return max;
        if (pos>max) return max;
        return pos;
    }

    /**
     * With a positive folder id, the activity takes its idLk from the folder, which must have a
     * positive one. Otherwise the LehrerKlasse must exist. In both cases the activity is also
     * added to the parent's child list so both sides of the relation agree.
     */
    private void setParent(ActivityEntity a, int idParentFolder, int idLk) {
        if (idParentFolder>0) {
            Optional<ActivityEntity> parent = activityEntityRepository.findById(idParentFolder);
            if (!parent.isPresent()) throw new MsgException("err_noParentFolderExisting");
            ActivityEntity p = parent.get();
            if (p.getIdLk() <= 0) throw new MsgException("err.noLk");
            a.setIdLk(p.getIdLk());
            a.setParentFolder(p);
            p.getActivities().add(a);
        } else {
            a.setIdLk(idLk);
            Optional<LehrerKlasseEntity> optLk = allRepositories.lehrerKlasseEntityRepository.findById(idLk);
            if (!optLk.isPresent()) throw new MsgException("err_noParentFolderExisting");
            LehrerKlasseEntity lk = optLk.get();
            a.setLehrerKlasse(lk);
            lk.getActivities().add(a);
        }
    }

    /**
     * With copy false, the existing activity is moved, and only that case is documented as needing
     * the transaction. With copy true, a new activity is built from the source. Folder targets
     * take precedence over idLk whenever idFolder is positive.
     */
    @Transactional
    public ActivityBaseDto cloneActivityTransaction(int idActivity,
            int idLk,int idFolder,
            int pos,boolean copy,
            String name,String mode,boolean visible) {
        // Bei Verschieben von Activities -> transaktionsgesichert

        if (!copy) {
            // Activity verschieben
            Optional<ActivityEntity> oa = activityEntityRepository.findById(idActivity);
            // If the target folder or LehrerKlasse is not found, ifPresent skips the move, and the
            // activity is returned unchanged.
            if (!oa.isPresent()) throw new MsgException("err.clone.no.activity");

            if (idFolder>0) {
                // Activity wird in einen Ordner verschoben
                activityEntityRepository.findById(idFolder).ifPresent(f -> {
                    ActivityEntity act = oa.get();
                    // Null entries are dropped first so the insertion index counts only real
                    // children.
                    f.getActivities().removeIf(Objects::isNull);
                    // For a move within the same folder, the activity is only taken out and
                    // reinserted. For a move to another folder, it gets the new parent, loses any
                    // direct LehrerKlasse, inherits the folder's idLk and gets a recomputed path.
                    // Visibility changes only in this second case.
                    if (act.getParentFolder()!=null && act.getParentFolder().getId()==idFolder) {
                        // Activity im selben Ordner verschieben
                        f.getActivities().remove(act);
                    } else {
                        // Activity in andern Ordner verschieben
                        act.setParentFolder(f);
                        act.setLehrerKlasse(null);
                        act.setIdLk(f.getIdLk());
                        act.setVisible(visible);
                        act.setPath(testsService.definePath(act));
                        activityEntityRepository.save(act);
                    }
                    // The index is clamped against the size after removal. Example: 3 children,
                    // remove one, pos 5 gives index 2, the end.
                    f.getActivities().add(checkPos(pos,f.getActivities().size()),act);
                    // The reordered list is handed to qService, which writes the order values.
                    sortActivities(f.getActivities());
                });
            } else {
                // Activity soll direkt in eine Lernklasse verschoben werden
                allRepositories.lehrerKlasseEntityRepository.findById(idLk).ifPresent(lk -> {

                    ActivityEntity act = oa.get();
                    lk.getActivities().removeIf(Objects::isNull);
                    // Objects.equals compares the boxed ids by value, not by reference.
                    if (act.getLehrerKlasse()!=null && Objects.equals(act.getLehrerKlasse().getId(), lk.getId())) {
                        // Activity in selber Lernklasse nur verschieben
                        lk.getActivities().remove(act);
                    } else {
                        // Activity in andere Lernklasse verschieben
                        act.setParentFolder(null);
                        act.setLehrerKlasse(lk);
                        act.setIdLk(lk.getId());
                        act.setVisible(visible);
                        activityEntityRepository.save(act);
                    }
                    lk.getActivities().add(checkPos(pos,lk.getActivities().size()),act);
                    sortActivities(lk.getActivities());
                });
            }
            // aktualisierten Eintrag laden
            return activityEntityRepository.loadById(idActivity);
        }

        // Ab hier Activity-Kopieren
        ActivityBaseDto ac = activityEntityRepository.loadById(idActivity);
        // An empty name falls back to the source name.
        if (Cmd.isEmpty(name)) name = ac.getName();
        // Activity (direkt in LK oder in einem Ordner)
        ActivityChangeDto dto = new ActivityChangeDto();
        dto.setVisible(visible);     // Sichtbarkeit
        dto.setName(name);           // Name der neuen Activity
        // In both branches, a copy into its own container gets the source name plus "_Kopie",
        // which overrides any given name.
        if (idFolder>0) {
            dto.setIdParentFolder(idFolder); // ziehe direkt in den Ordner
            if (ac.getIdParentFolder()!=null && ac.getIdParentFolder()==idFolder) {
                // im selben Ordner erhält die Kopie den Namen mit "_Kopie"
                dto.setName(ac.getName()+"_Kopie");
            }
        } else {
            if (ac.getIdLehrerKlasse()!=null && ac.getIdLehrerKlasse()==idLk) {
                // in derselben Lernklasse erhält die Kopie den Namen mit "_Kopie"
                dto.setName(ac.getName()+"_Kopie");
            }
        }

        // Neuen Inhalt laden
        if (ac.getIdTest()!=null && ac.getIdTest()>0)   {
            // The full test content is reloaded and renamed, with its mode replaced when one is
            // given. It is reset to an unstarted state dated now, and every id is zeroed so
            // saveTest creates new rows.
            TestInhaltDto t = testsService.loadTestInhaltFromDatabase(ac.getIdTest());
            dto.setMode(ActivityChangeDto.CHANGE_MODE.TEST);
            if (!Cmd.isEmpty(mode)) t.getTestEigenschaften().setMode(mode);
            t.getTestEigenschaften().setVisible(visible);
            t.getTestEigenschaften().setName(dto.getName());
            // neue nicht vorhandene IDs erhalten!!
            t.setIdTest(0);
            t.getTestEigenschaften().setId(0);
            t.getTestEigenschaften().setIdAcitiviy(0);
            t.getTestEigenschaften().setTestDatum(new Date());
            t.getTestEigenschaften().setStart(false);
            t.getTestEigenschaften().setStop(false);
            t.getTestEigenschaften().setTestStart(null);
            t.getTestEigenschaften().setTestStop(null);
            // Ids are zeroed at every level: groups, areas, groupings and test questions.
            t.getTestGruppen().forEach( (g)->{
                g.setId(0);
                g.getBereiche().forEach((b)->{
                    b.setId(0);
                    b.getGruppierungen().forEach((gr)->{
                        gr.setIdGruppierung(0);
                        gr.getTestFragen().forEach((tf)->tf.setId(0));
                        gr.setIdGruppe(0);
                    });
                });
            });
            dto.setTestInhalt(t);
        } else if (ac.getIdQuestion()!=null && ac.getIdQuestion()>0){
            // Frage übernehmen
            dto.setMode(ActivityChangeDto.CHANGE_MODE.QUESTION);
            // The copy points to the same question id; the question itself is not duplicated.
            dto.setIdQuestion(ac.getIdQuestion());
        } else if (ac.getIdLink()!=null && ac.getIdLink()>0){
            // Internet-Link laden
            InetlinksBaseDto link = allRepositories.inetlinksEntityRepository.loadInetLink(ac.getIdLink());
            // The link branch saves its own entity and returns early, bypassing saveTest. The name
            // here is always the given name plus "_Kopie".
            dto.setLink(link.getLinkAdress());
            dto.setMode(ActivityChangeDto.CHANGE_MODE.LINK);
            ActivityEntity a = new ActivityEntity();
            a.setName(name+"_Kopie");
            // The link and the activity reference each other so the relation is set from both
            // sides.
            InetlinksEntity l = new InetlinksEntity(); l.setActivity(a);
            l.setLinkAdress(dto.getLink());
            a.setInetLink(l);
            a.setIdLk(idLk);
            a.setVisible(visible);
            a.setActivityType(testsService.findType("InetLink"));
            // setParent chooses folder or LehrerKlasse and registers the activity in that parent's
            // child list.
            setParent(a, dto.getIdParentFolder(), idLk);
            a = allRepositories.activityEntityRepository.save(a);
            ActivityBaseDto base = new ActivityBaseDto();
            mapper.map(a,base);
            return base;
        }
        // Only the test and question paths reach this point.
        dto.setIdLk(idLk);
        // Neue Aufgabe speichern
        ActivityDto actDto = testsService.saveTest(dto);
        ActivityBaseDto base = new ActivityBaseDto();
        mapper.map(actDto,base);
        return base;
    }

    /**
     * Builds "schoolyear/klasse/kuerzel" with any "/" in the school-year name turned into "-".
     * Example: year "A/B" gives "A-B/KlassenName/Kuerzel". Any exception, such as a missing link
     * in the chain, yields "".
     */
    public String getPath(LehrerKlasseEntity lk) {
        try {
            return lk.getKlasse().getSchuljahr().getName().replace("/","-") + "/" +
                    lk.getKlasse().getName() + "/" + lk.getGegenstand().getKuerzel();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Recurses up the folders and prefixes the LehrerKlasse path at the root. A root without a
     * LehrerKlasse contributes "", so a child of such a folder yields "/Folder/Name". Any
     * exception yields "".
     */
    public String getPath(ActivityEntity a) {
        try {
            if (a.getParentFolder() == null && a.getLehrerKlasse()!=null) {
                // Directly assigned to LehrerKlasse
                return getPath(a.getLehrerKlasse())+"/"+a.getName();
            }
            if (a.getParentFolder()==null) return "";
            return getPath(a.getParentFolder())+"/"+a.getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Applies both the folder ordering and the LehrerKlasse ordering to the same list, in that
     * order.
     */
    private void sortActivities(List<ActivityEntity> activities) {
        qService.sortActivitiesFolder(activities);
        qService.sortActivitiesLk(activities);
    }
}
