/*
 * Deletes school data from the database through ordered native SQL statements, with JPQL queries
 * used to collect the ids of dependent rows first. Rows that point at another row are removed
 * before the row they point at. The public entry points for users, teacher-class and student-class
 * assignments, tests, questions and school years collect ids and pass them to shared helpers, and
 * delTests is reached from users, activities and school years alike. REMOVE_MODE controls how much
 * of a test or school year goes. School-year removal runs on a background thread, and a volatile
 * flag lets the two starting methods launch at most one run at a time.
 */
package at.letto.data.service;

import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.SchuelerKlasseEntity;
import at.letto.data.entity.SchuleEntity;
import at.letto.data.entity.UserEntity;
import at.letto.data.enums.REMOVE_MODE;
import at.letto.data.repository.repositoryGroups.AllRepositories;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring singleton component. Apart from the deletion-thread flag it keeps no state between calls,
 * so every method works only from its arguments and the database.
 */
@Component
public class DeleteService {

    @Inject
    EntityManager em;
    @Autowired
    private AllRepositories repos;
    @Autowired
    NativeSql nativeSql;


    @Value("${spring.datasource.url}")
    private String datasource;

    @PostConstruct
    public void init() {
    }

    /**
     * Removes the users and every row that refers to them. Config rows, log messages, user-to-user
     * and user-to-category links and moodle rights are deleted, while rating configurations
     * survive with no owner. After that, each test on which any of these users has an attempt is
     * deleted in mode All, and the user rows go last.
     */
    public void delUser(List<Integer> idsUser) {
        nativeSql.execNativeWithIds("delete c from configuser c where c.USER_ID in :ids",idsUser);
        nativeSql.execNativeWithIds("delete l from LogMsg l where l.idUser in :ids",idsUser);
        // user_user refers to users in two columns, so rows are removed with the user on either
        // side.
        nativeSql.execNativeWithIds("delete u from user_user u where u.bookedAboUsers_ID in :ids",idsUser);
        nativeSql.execNativeWithIds("delete u from user_user u where u.aboUsers_ID in :ids",idsUser);

        nativeSql.execNativeWithIds("delete u from category_user u where u.userAbo_ID in :ids",idsUser);
        nativeSql.execNativeWithIds("delete u from user_category u where u.User_ID in :ids",idsUser);
        nativeSql.execNativeWithIds("delete r from moodleRechte r where r.idUser in :ids",idsUser);

        // An update rather than a delete, so rating configurations created by these users stay in
        // place with idUser set to null.
        nativeSql.execNativeWithIds("update beurteilungsconfig set idUser=null where idUser in :ids",idsUser);

        // Must run before the user rows are deleted because it joins through the users' test
        // attempts; distinct collapses several attempts on one test to a single id.
        List<Integer> idsTest = em.createQuery("select distinct t.id from UserEntity u join u.testVersuche v join v.test t where u.id in :ids",Integer.class).setParameter("ids", idsUser).getResultList();
        delTests(idsTest,REMOVE_MODE.All);

        // Last step, because every earlier statement removes rows that still point at these users.
        nativeSql.execNativeWithIds("delete u from user u where u.id in :ids",idsUser);

    }


    /**
     * A missing id leaves the list empty, and the size check in delLehrerKlasseObjekte then makes
     * the call do nothing.
     */
    public void delLehrerKlasseById(int idLk) {
        List<LehrerKlasseEntity> lks = new Vector<>();
        repos.lehrerKlasseEntityRepository.findById(idLk).ifPresent(lk -> lks.add(lk));
        delLehrerKlasseObjekte(lks.stream().map(lk->lk.getId()).collect(Collectors.toList()), REMOVE_MODE.All);
    }

    /**
     * The ids are passed on unchecked. Ids with no matching row simply match nothing in the delete
     * statements.
     */
    public void delLehrerKlasseById(List<Integer> idsLk) {
        delLehrerKlasseObjekte(idsLk, REMOVE_MODE.All);
    }

    /**
     * Removes teacher-class assignments bottom-up: grade link tables, grades, assessments, class
     * assessments, activity trees with their tests, external-teacher catalog entries, rating
     * groups, and finally lehrerKlasse itself. mode is used only on the activity path, where it
     * reaches delTests. An empty list does nothing.
     */
    private void delLehrerKlasseObjekte(List<Integer> ids, REMOVE_MODE mode) {
        if (ids.size()>0) {
            // Löschen der Noten
            nativeSql.execNativeWithIds("delete n from noten_lehrinhalt n join noten no on n.negativeNote_ID = no.id where no.idLehrerKlasse in :ids",ids);
            // Both noten_lehrinhalt and noten_deskriptor point at a grade through negativeNote_ID,
            // so they must be cleared before the noten rows are deleted on the next line.
            nativeSql.execNativeWithIds("delete n from noten_deskriptor n join noten no on n.negativeNote_ID = no.id where no.idLehrerKlasse in :ids",ids);
            nativeSql.execNativeWithIds("delete n from noten n where n.idLehrerKlasse in :ids",ids);

            System.out.println("Löschen Beurteilungen");
            // The assessment ids are read once, so the three following statements work on the same
            // set even after some of its rows are gone.
            List<Integer> idsBeurt = em.createQuery("select b.id from BeurteilungEntity b join b.lehrerKlasse lk where lk.id in :ids", Integer.class).setParameter("ids",ids).getResultList();
            // Competence links refer to assessments by beurteilungID and are removed before any
            // beurteilung row.
            nativeSql.execNativeWithIds("delete from kompetenz_beurteilung where beurteilungID in :ids",idsBeurt);
            // zuerst die Unterbeurteilungen, dann die Beurteilungen selbst
            nativeSql.execNativeWithIds("delete from beurteilung where idSubBeurteilung in :ids",idsBeurt);
            nativeSql.execNativeWithIds("delete from beurteilung where id in :ids",idsBeurt);

            System.out.println("Löschen Klassen-Beurteilungen");
            // Child class assessments are found through their parent's idLehrerKlasse and deleted
            // before the parents on the next line. Only one level of children is reached this way.
            nativeSql.execNativeWithIds("delete kb from klassenbeurteilung kb join klassenbeurteilung par on kb.idParent=par.id where par.idLehrerKlasse in :ids",ids);
            nativeSql.execNativeWithIds("delete from klassenbeurteilung where idLehrerKlasse in :ids",ids);

            System.out.println("Löschen Aktivitäten");
            // The ids are written straight into the IN clause with idsAsString instead of being
            // bound as a parameter. The resulting activity ids seed the recursive subtree
            // deletion.
            List<Integer> actids = em.createNativeQuery("select id from activity a where a.idLehrerKlasse in ("+nativeSql.idsAsString(ids)+")").getResultList();
            delChildAct(actids, mode);

            nativeSql.execNativeWithIds("delete from katalog_fremdlehrer where lkID in :ids",ids);
            nativeSql.execNativeWithIds("delete bg from beurtGruppeLK bg join lehrerKlasse lk on bg.LEHRERKLASSE_ID = lk.id where lk.id in :ids",ids);

            // Runs last because every statement above removes rows that still refer to these
            // lehrerKlasse ids.
            nativeSql.execNativeWithIds("delete lk from lehrerKlasse lk where lk.id in :ids",ids);
        }
    }

    public void delSchuelerKlasseByIds(List<Integer> idsSk) {
        delSchuelerKlasseEntities(idsSk);
    }

    /**
     * Wraps the single id in a one-element list so the list-based path does the work.
     */
    public void delSchuelerKlasseById(int idSk) {
        List<Integer> idsSk = new Vector<>();
        idsSk.add(idSk);
        delSchuelerKlasseByIds(idsSk);
    }

    // löscht die Schülergruppen-Zuordnungen und die Schüler-Klasse-Objekte
    private void delSchuelerKlasseEntities(List<Integer> ids) {
        if ( ids.size()>0 ) {
            // Group memberships refer to the student-class row through SCHUELERKLASSE_ID, so they
            // go first.
            nativeSql.execNativeWithIds("delete sg from schuelergruppe sg where SCHUELERKLASSE_ID in :ids", ids);
            nativeSql.execNativeWithIds("delete sk from schuelerKlasse sk where id in :ids", ids);
        }
    }

    /**
     * Any exception from the statement is caught and dropped, so a failing line does not stop the
     * batch. dropTables and updateSql rely on this.
     */
    private void sql_try(String sql_command) {
        try {
            nativeSql.execNative(sql_command);
        } catch (Exception e) {
        }
    }


    private void delChildAct(ActivityEntity par) {
        List<ActivityEntity> act = em.createQuery("select a from ActivityEntity a where a.parentFolder.id = :id",ActivityEntity.class).setParameter("id",par.getId()).getResultList();
        int i = 0;
        for ( ActivityEntity a:act ) {
            delChildAct(a);
            repos.activityEntityRepository.delete(a);
            if (i++%100 == 0) {
                System.out.print(".");
            }
        }
    }


    /**
     * Deletes activities and their whole subtrees, deepest level first. Example: folder 1 contains
     * 2, and 2 contains 3. A call with [1] finds [2] and recurses, that call finds [3] and
     * recurses, and [3] finds no children, so 3 is deleted, then 2, then 1. On each level it
     * removes link activities and links, projects, documents and tests before the activity rows.
     */
    private void delChildAct(List<Integer> ids,REMOVE_MODE mode) {
        // The parameter is named id but bound to the whole list, so this returns the direct
        // children of all given activities in one query.
        List<Integer> childIDs  = em.createQuery("select a.id from ActivityEntity a where a.parentFolder.id in :id",Integer.class).setParameter("id",ids).getResultList();
        if ( childIDs.size()>0 ) {
            delChildAct(childIDs, mode);
        }

        // Link ids are read before any delete, because the next two statements need them after the
        // joining activities are gone.
        List<Integer> idLinks = em.createQuery("select l.id from InetlinksEntity l join l.activity a where a.id in :ids",Integer.class).setParameter("ids",ids).getResultList();
        // Löschen der Links
        if ( idLinks.size()>0 ) {
            // Every activity pointing at one of these links is removed, not only those in ids, so
            // no activity still refers to a link when the inetlinks rows are deleted.
            nativeSql.execNativeWithIds("delete a from activity a join inetlinks l  on a.idLink = l.id where l.id in :ids",idLinks);
            nativeSql.execNativeWithIds("delete l from inetlinks l where l.id in :ids",idLinks);
        }

        // Projects and documents are reached only through activity.idProject and idDokument, so
        // these statements must run while the activity rows still exist.
        nativeSql.execNativeWithIds("delete p from projekte p join activity a on a.idProject = p.id where a.id in :ids",ids);
        nativeSql.execNativeWithIds("delete p from dokumente p join activity a on a.idDokument = p.id where a.id in :ids",ids);

        List<Integer> idTests = em.createQuery("select t.id from ActivityEntity a join a.test t where a.id in :ids",Integer.class).setParameter("ids",ids).getResultList();
        delTests(idTests, mode);
        nativeSql.execNativeWithIds("delete a from activity a where a.id in :ids",ids);
    }


    /**
     * Depth-first removal of a category's descendants. For each child, its own subtree goes first,
     * then its questions lose their category, then the child is deleted. The category passed in is
     * not deleted here. The dot is printed on the first child and on every hundredth after it,
     * because i is tested before it is incremented.
     */
    private void delChildCat(CategoryEntity par) {
        List<CategoryEntity> childs = em.createQuery("select c from CategoryEntity c where c.parent.id = :id",CategoryEntity.class).setParameter("id",par.getId()).getResultList();
        int i = 0;
        for ( CategoryEntity c:childs ) {
            delChildCat(c);
            // Questions are detached, not deleted. Once their category is null, removeData's later
            // question query can pick them up.
            nativeSql.execNative("update question q set q.idCategory=null where q.idCategory = "+c.getId());
            repos.categoryEntityRepository.delete(c);
            if (i++%100 == 0) {
                System.out.print(".");
            }
        }
    }

    /**
     * Modes, checked against the branches below: Testantworten removes only answers. Testversuche
     * also removes file links, test details and attempts. Alle_Beurteilungen and All also remove
     * test questions, groups and the test rows, after clearing activity references. Answers are
     * always removed first, because details cannot go while answers still point at them.
     */
    public void delTests(List<Integer> idsTests, REMOVE_MODE mode) {
        // Löschen Antworten (das zuerst)
        nativeSql.execNativeWithIds("delete tas from testAnswerSubQuestion tas join testAntwort ta on ta.id=tas.idTestAntwort join testDetails td on ta.idTestDetail=td.ID join testVersuch v on td.idTestVersuch = v.id where v.idTest in :ids",idsTests);
        nativeSql.execNativeWithIds("delete ta from testAntwort ta join testDetails td on ta.idTestDetail=td.ID join testVersuch v on td.idTestVersuch = v.id where v.idTest in :ids",idsTests);

        // alle Tests löschen bei denen die Antworten nicht gefordert sind
        if (!mode.equals(REMOVE_MODE.Testantworten) ) {
            // da die Antworten schon gelöscht sind können die Details gelöscht werden
            nativeSql.execNativeWithIds("delete f from FilesForTestDetails f join testDetails td on f.TestDetail_ID=td.ID join testVersuch v on td.idTestVersuch = v.id where v.idTest in :ids", idsTests);
            nativeSql.execNativeWithIds("delete td from testDetails td join testVersuch v on td.idTestVersuch = v.id where v.idTest in :ids", idsTests);

            // alle Versuche löschen bei denen die Versuche nicht gefordert sind
            nativeSql.execNativeWithIds("delete v from testVersuch v where v.idTest in :ids", idsTests);

        }
        if (!mode.equals(REMOVE_MODE.Testantworten) &&
            !mode.equals(REMOVE_MODE.Testversuche) ) {
            // Details, Files und Versuche löschen bei denen die Versuche nicht gefordert sind
            nativeSql.execNativeWithIds("delete f from FilesForTestDetails f join testDetails td on f.TestDetail_ID=td.ID join testVersuch v on td.idTestVersuch = v.id where v.idTest in :ids", idsTests);
            nativeSql.execNativeWithIds("delete td from testDetails td join testVersuch v on td.idTestVersuch = v.id where v.idTest in :ids", idsTests);
            nativeSql.execNativeWithIds("delete v from testVersuch v where v.idTest in :ids", idsTests);
        }
        if (mode.equals(REMOVE_MODE.Alle_Beurteilungen) || mode.equals(REMOVE_MODE.All)) {

            // The joins reach groups at most two levels below a top-level group of the test.
            // Questions are deleted from the deepest level upward: first in grandchild groups,
            // then in child groups.
            nativeSql.execNativeWithIds("delete tf from testFrage tf join testGruppe g on tf.idTestGruppe=g.id join testGruppe p1 on g.PARENT_ID=p1.ID join testGruppe p2 on p1.PARENT_ID = p2.ID where p2.idTest in :ids",idsTests);
            nativeSql.execNativeWithIds("delete tf from testFrage tf join testGruppe g on tf.idTestGruppe=g.id join testGruppe p1 on g.PARENT_ID=p1.ID where p1.idTest in :ids",idsTests);
            // Test details that point at top-level test questions through the question column must
            // go before those questions are deleted on the next line.
            nativeSql.execNativeWithIds("delete td from testDetails td join testFrage tf on tf.id = td.question join testGruppe g on tf.idTestGruppe=g.id  where g.idTest in :ids",idsTests);
            nativeSql.execNativeWithIds("delete tf from testFrage tf join testGruppe g on tf.idTestGruppe=g.id where g.idTest in :ids",idsTests);
            // Versuch löschen bei denen alles gelöscht werden soll
            nativeSql.execNativeWithIds("delete v from testVersuch v join testGruppe g on g.id =v.idGruppe where g.idTest in :ids",idsTests);

            // Groups are deleted from the deepest level upward, because each child group points at
            // its parent through PARENT_ID.
            nativeSql.execNativeWithIds("delete g from testGruppe g join testGruppe p1 on g.PARENT_ID=p1.ID join testGruppe p2 on p1.PARENT_ID = p2.ID where p2.idTest in :ids",idsTests);
            nativeSql.execNativeWithIds("delete g from testGruppe g join testGruppe p1 on g.PARENT_ID=p1.ID where p1.idTest in :ids",idsTests);
            nativeSql.execNativeWithIds("delete g from testGruppe g where g.idTest in :ids",idsTests);


            nativeSql.execNativeWithIds("update activity a set a.idTest=null where a.idTest  in :ids",idsTests);

            nativeSql.execNativeWithIds("delete t from tests t where t.id in :ids",idsTests);
            nativeSql.execNativeWithIds("delete a from activity a where a.idTest  in :ids",idsTests);
        }
    }

    /**
     * Convenience entry point that fully removes a single test in mode All.
     */
    public void delTests(int idTest) {
        List<Integer> idTests = new Vector<>();
        idTests.add(idTest);
        delTests(idTests, REMOVE_MODE.All);
    }

    /**
     * Each DROP goes through sql_try, so a table that is already gone, or that cannot be dropped,
     * is skipped without stopping the rest.
     */
    public void dropTables() {
        System.out.println("Nicht mehr notwendige Tabellen löschen");
        sql_try("DROP TABLE artikelart");
        sql_try("DROP TABLE ausbildung");
        sql_try("DROP TABLE betrieb");
        sql_try("DROP TABLE budget");
        sql_try("DROP TABLE budgetuser");
        sql_try("DROP TABLE einrichtung");
        sql_try("DROP TABLE fahrtkosten");
        sql_try("DROP TABLE hardware");
        sql_try("DROP TABLE inventar");
        sql_try("DROP TABLE inventarart");
        sql_try("DROP TABLE kustodiat");
        sql_try("DROP TABLE nachtest");
        sql_try("DROP TABLE netz");
        sql_try("DROP TABLE nic");
        sql_try("DROP TABLE nicnetz");
        sql_try("DROP TABLE nictyp");
        sql_try("DROP TABLE praktikum");
        sql_try("DROP TABLE raum");
        sql_try("DROP TABLE teilnehmer");
        sql_try("DROP TABLE u1");
        sql_try("DROP TABLE url");
        sql_try("DROP TABLE urlhardware");
        sql_try("DROP TABLE userphoto");
        sql_try("DROP TABLE vertreter");
        sql_try("DROP TABLE zustand");
        sql_try("DROP TABLE zuweiser");
    }

    /**
     * Runs a SQL script line by line. Each non-empty line is executed as its own statement through
     * sql_try, so a statement must fit on one line and a failing line is skipped. A dot is printed
     * for every line read, empty ones included. If the file is missing, the stack trace is printed
     * and the method returns normally.
     */
    public void updateSql() {
        System.out.print("Anpassung an Spring ");
        File f = new File("C:\\git\\letto-setup\\sql\\changes6500.sql");
        Scanner fr = null;
        try {
            fr = new Scanner(f);
            while (fr.hasNextLine()) {
                String sql = fr.nextLine();
                System.out.print(".");
                if ( !sql.isEmpty() ) {
                    sql_try(sql);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // fr stays null when the Scanner constructor throws, hence the check before closing.
            if (fr != null) fr.close();
        }
        System.out.println(".");
    }


    /**
     * Guards against starting a second deletion thread. It is set before the thread starts, by the
     * synchronized request, and reset by the thread when it ends.
     */
    private volatile boolean delThreadRunning = false;
    /**
     * Löscht alle Objekte einschließlich der Tests und Beurteilungen die in den Schuljahren enthalten sind
     * die bis zu dem gegebenen Datum enden. Alle schulübergreifenden Ressourcen (User, Gruppen, Tutorenaufteilung)
     * werden nicht gelöscht
     * @param d  Daten welche zu diesem Datum Enden werden gelöscht
     * @return Statusmeldung des Löschprozesses
     */
    public synchronized String removeOldSchuljahre(REMOVE_MODE mode, Date d) {
        // A null date means now, so every school year ending before the current moment is
        // selected.
        if (d==null) {
            d = new Date();
        }
        // Copied into a local that is never reassigned, because the anonymous thread may only
        // capture effectively final variables and d was reassigned above.
        Date date = d;
        Thread deleteThread = new Thread() {
            public void run() {
                try {
                    // The comparison is strictly less-than, so a school year whose bis equals the
                    // given date is kept.
                    List<Integer> idsSj = em.createQuery("select sj.id from SchuljahrEntity sj where sj.bis < :date",Integer.class).setParameter("date",date).getResultList();
                    removeDataFromSchuljahr(idsSj, mode);
                } finally {
                    // Resetting the flag in finally clears it even when the deletion throws, so
                    // later requests can still start.
                    delThreadRunning = false;
                }
            }
        };
        // The check and set run inside a synchronized method, so two concurrent requests cannot
        // both see false. The thread object built above is simply never started when the flag is
        // already set.
        if (!delThreadRunning)  {
            delThreadRunning = true;
            deleteThread.start();
            return "Löschprozess wurde gestartet";
        } else {
            return "Löschprozess gerade aktiv, weitere Löschanfrage kann nicht gestartet werden";
        }
    }



    /**
     * Löscht alle Objekte einschließlich der Tests und Beurteilungen die im angegebenen Schuljahr
     * enthalten sind. Alle schulübergreifenden Ressourcen (User, Gruppen, Tutorenaufteilung)
     * werden nicht gelöscht
     * @param mode  Modus wie viel gelöscht werden soll
     * @param id Id des Schuljahres welches gelöscht werden soll
     * @return Statusmeldung des Löschprozesses
     */
    public synchronized String removeSchuljahr(REMOVE_MODE mode, int id) {
        Thread deleteThread = new Thread() {
            public void run() {
                // The one-element id list is built inside the thread, and the deletion then runs
                // the same way as for a date-based selection.
                List<Integer> idsSj = new Vector<>();
                idsSj.add(id);
                try {
                    removeDataFromSchuljahr(idsSj, mode);
                } finally {
                    delThreadRunning = false;
                }
            }
        };
        if (!delThreadRunning)  {
            delThreadRunning = true;
            deleteThread.start();
            return "Löschprozess wurde gestartet";
        } else {
            return "Löschprozess gerade aktiv, weitere Löschanfrage kann nicht gestartet werden";
        }
    }


    /**
     * Löscht alle Objekt einschließlich der Tests und Beurteilungen die in den spezifizierten Objekten enthalten sind
     * @param idsSchuljahre  ids der Schuljahre, die dabei gelöscht werden
     */
    public void removeDataFromSchuljahr(List<Integer> idsSchuljahre, REMOVE_MODE mode) {
        // Löschen der Tests aller Aktivitäten in den gefundenen Schuljahren
        List<Integer> idTests = em.createQuery("select t.id from ActivityEntity a join a.test t join a.lehrerKlasse lk join lk.klasse k join k.schuljahr sj where sj.id in :ids",Integer.class).setParameter("ids",idsSchuljahre).getResultList();
        // Tests are found through activity, teacher-class, class and school year. delTests applies
        // mode itself, so this step runs in every mode.
        delTests(idTests, mode);

        //Löschen aller LK in den gefundenen Schuljahreen
        if ( mode.equals(REMOVE_MODE.Alle_Beurteilungen) || mode.equals(REMOVE_MODE.All)) {
            List<Integer> lks = em.createQuery("select lk.id from LehrerKlasseEntity lk join lk.klasse k join k.schuljahr sj where sj.id in :ids",Integer.class).setParameter("ids",idsSchuljahre).getResultList();
            delLehrerKlasseObjekte(lks, mode);
        }
        if (mode.equals(REMOVE_MODE.All) ) {
            // Only mode All removes student-class assignments, then the classes, then the school
            // years, in the order the references require.
            List<Integer> sks = em.createQuery("select sk.id from SchuelerKlasseEntity sk join sk.klasse k join k.schuljahr sj where sj.id in :ids",Integer.class).setParameter("ids",idsSchuljahre).getResultList();
            delSchuelerKlasseByIds(sks);

            nativeSql.execNativeWithIds("delete k from klasse k where k.idSchuljahr in :ids", idsSchuljahre);
            nativeSql.execNativeWithIds("delete sj from schuljahr sj where sj.id in :ids", idsSchuljahre);
        }
    }

    // ACHTUNG: Nimmt in keinster Weise mit Notenobjekten einschließlich der Beurteilungen darauf Rücksich
    public void removeSchuljahr(String name) {
        List<Integer> idsSj = repos.schuljahrEntityRepository.loadSchuljahre().stream().filter(sj->sj.getName().equals(name)).map(sj->sj.getId()).collect(Collectors.toList());
        List<Integer> idsKlassen = repos.klasseEntityRepository.loadKlassen().stream().filter(k->idsSj.contains(k.getIdSchuljahr())).map(k->k.getId()).collect(Collectors.toList());
        repos.schuelerKlasseEntityRepository.loadSchuelerInSchuljahr(idsSj);
    }

    /**
     * Reduces the database to a single school. It first runs the schema script and table drops,
     * then empties several tables outright. After that it removes student-class and teacher-class
     * rows, user categories, users, empty top categories, other schools and orphaned questions.
     * Finally it replaces the rating configuration tables with fixed rows.
     */
    public void removeData(int idSchule) {
        updateSql();
        dropTables();

        System.out.print("Löschen von überflüssigen Tabelleninhalten");

        // These statements have no where clause and empty the tables completely, for every school.
        nativeSql.execNative("DELETE from testAnswerSubQuestion");
        nativeSql.execNative("DELETE from testAntwort");
        nativeSql.execNative("DELETE from Cpu");
        nativeSql.execNative("DELETE from category_user");
        nativeSql.execNative("DELETE from schule_category");

        System.out.print(", Schüler-Klasse-Objekte löschen");
        List<SchuelerKlasseEntity> schueler = repos.schuelerKlasseEntityRepository.loadSchuelerNotInSchool(idSchule);
        List<Integer> idsSchueler = schueler.stream().map(s->s.getId()).collect(Collectors.toList());
        delSchuelerKlasseByIds(idsSchueler);


        System.out.println(", Lehrer-Klasse-Objekte löschen");
        List<LehrerKlasseEntity> lks = repos.lehrerKlasseEntityRepository.loadLehrerNotInSchool(idSchule);
        delLehrerKlasseObjekte(lks.stream().map(lk->lk.getId()).collect(Collectors.toList()), REMOVE_MODE.All);



        System.out.print("Benutzer laden");
        List<UserEntity> users = repos.userEntityRepository.loadUserNotInSchool(idSchule);
        List<Integer> idsUser = users.stream().map(u->u.getId()).collect(Collectors.toList());

        // Selects categories exactly two levels below a root, excluding those whose parent is
        // named letto.
        List<CategoryEntity> cats = em.createQuery("select c from CategoryEntity c join c.parent p1 join p1.parent p2 where p2.parent is null and p1.name not like 'letto'",CategoryEntity.class).getResultList();
        // Untyped query, so its raw result list is used as users of the school with the given id.
        List<UserEntity> usersInSchool = em.createQuery("select u from UserEntity u join u.schule s where s.id in :id").setParameter("id",idSchule).getResultList();
        // Keeps for deletion only categories whose name matches no user of this school and that
        // are not marked global. A category named like a school user therefore survives.
        cats = cats.stream().filter(c->usersInSchool.stream().noneMatch(u->u.getName().equals(c.getName()))).filter(c->c.getGlobalCategory()==null || c.getGlobalCategory()==false).collect(Collectors.toList());

        System.out.println("Benutzerkategorien löschen");
        for ( CategoryEntity cat:cats ) {
            // The lower-case comparison also spares a category named letto in any capitalisation.
            if ( !cat.getName().toLowerCase().equals("letto") ) {
                delChildCat(cat);
                // delChildCat handles only descendants, so the category's own questions are
                // detached and the category is deleted here.
                nativeSql.execNative("update question q set q.idCategory=null where q.idCategory = " + cat.getId());
                repos.categoryEntityRepository.delete(cat);
            }
        }

        System.out.print("Benutzer löschen");
        // Runs after the category loop. delUser also clears the user-category link tables for
        // these users.
        delUser(idsUser);

        System.out.print(", leere Hauptkategorien löschen");
        // Top categories are those directly under a root with no child. The left join yields a
        // null child name when there are none.
        cats = em.createQuery("select distinct c from CategoryEntity c join c.parent p1 left join c.categories ch where p1.parent is null and ch.name is null ",CategoryEntity.class).getResultList();
        List<Integer> idCats = cats.stream().map(c->c.getId()).collect(Collectors.toList());
        // Subscription links on both link tables are removed before the categories themselves are
        // deleted.
        nativeSql.execNativeWithIds("delete cu FROM category_user cu where cu.aboCategories_ID in :ids",idCats);
        nativeSql.execNativeWithIds("delete cu FROM user_category cu where cu.aboCategories_ID in :ids",idCats);
        repos.categoryEntityRepository.deleteAll(cats);

        System.out.print(", Schulen löschen");
        List<SchuleEntity> schulen = repos.schuleEntityRepository.loadSchuleNotInSchool(idSchule);
        List<Integer> idsSchulen = schulen.stream().map(s->s.getId()).collect(Collectors.toList());
        // Classes are reached through abteilung.idSchule and must go before their abteilung, which
        // must go before the school.
        nativeSql.execNativeWithIds("delete k FROM klasse k join abteilung a on a.id=k.idAbteilung where a.idSchule in :ids",idsSchulen);
        nativeSql.execNativeWithIds("delete a FROM abteilung a where a.idSchule in :ids",idsSchulen);

        // Global configuration rows are kept but detached from the deleted schools.
        nativeSql.execNativeWithIds("update globalconfig c set c.idSchule=null where c.idSchule in :ids",idsSchulen);
        nativeSql.execNativeWithIds("delete s FROM schule_schultyp s where s.schulen_ID in :ids",idsSchulen);
        nativeSql.execNativeWithIds("delete s FROM schule_category s where s.schulen_ID in :ids",idsSchulen);
        nativeSql.execNativeWithIds("delete s FROM schule s where s.id in :ids",idsSchulen);

        System.out.println(", Fragen löschen");
        // Selects questions that no test question uses and that have no category, which includes
        // the ones detached above. The native query returns BigInteger ids, which are narrowed to
        // int.
        List<BigInteger> idsQuestions = em.createNativeQuery("SELECT distinct q.id FROM question q left join testFrage tf on tf.idQuestion=q.id \nwhere tf.id is null and q.idCategory is null").getResultList();
        delQuestions(idsQuestions.stream().map(id -> id.intValue()).collect(Collectors.toList()));

        nativeSql.execNative("SET FOREIGN_KEY_CHECKS=0;");

        nativeSql.execNative("delete b from bewertungen b ");
        nativeSql.execNative("delete from beurteilungsart");
        nativeSql.execNative("delete from beurtGruppe");
        nativeSql.execNative("delete from beurtGruppenDef");
        nativeSql.execNative("delete from beurteilungsconfig");

        // From here, fixed default rows with explicit ids are inserted into the emptied rating
        // tables.
        nativeSql.execNative("""
INSERT INTO `beurtGruppenDef` VALUES (7768329,'Mitarbeit'),(7768330,'Prüfungen'),(7768331,'Hausübungen');""");
        nativeSql.execNative("""
INSERT INTO `beurtGruppe` VALUES (7768342,2,7768329,6167759), (7768343,5,7768330,6167759), (7768344,1,7768331,6167759);""");
        nativeSql.execNative("""
INSERT INTO `beurteilungsart` VALUES (6167760,'',5,0,1,0,'',1,7768343,6167759,6167751,1,NULL), (6167766,'',1,0,1,0,'',0,7768342,6167759,6167752,2,NULL), (6167780,'',1,0,1,0,'',0,7768344,6167759,46,3,NULL), (6167785,'',2,0,1,0,'*Prüfung,Mitarbeit,!Protokoll',1,7768343,6167759,12376432,4,NULL), (6167792,'',0,0,0,0,'',1,NULL,6167759,6167757,5,NULL), (6167799,'',3,0,1,0,'Mitarbeit, !Protokoll',1,7768342,6167759,6167758,6,NULL), (6671147,'',1,0,1,0,'',1,7768343,6167759,21134563,0,NULL), (8237106,'',2,0,1,0,'',0,7768342,6167759,45,7,NULL), (8237114,'',5,0,1,0,'',1,7768343,6167759,43,8,NULL), (9203489,'',1,0,1,0,'',1,7768342,6167759,47,9,NULL), (22534112,'',5,0,1,0,'',1,7768343,6167759,44,10,NULL);""");
        nativeSql.execNative("""
INSERT INTO `beurteilungsconfig` (`id`,`ANZEIGEKATALOG`,`BESCHREIBUNG`,`CALCNOTE`,`DEFAULTSCHEMA`,`GEGENSTAENDE`,`GRUPPIERUNG`,`MINPROZENT`,`NAME`,`SCHOWNOTENSCHUELER`,`SCHULSTUFEN`,`SUMMELEHRER`,`USEDMODES`,`idUser`) VALUES (6167759,1,'',1,0,NULL,0,37.5,'default',1,NULL,0,NULL,NULL);""");
        nativeSql.execNative("""
INSERT INTO bewertungen VALUES (6167761,89,93.75,'1','Sehr Gut',6167760,0), (6167762,76,81.25,'2','Gut',6167760,1), (6167763,61,68.75,'3','Befriedigend',6167760,2), (6167764,50.1,56.25,'4','Genügend',6167760,3), (6167765,0,43.75,'5','Nicht Genügend',6167760,4), (6167767,87.5,93.75,'+','+',6167766,0), (6167768,75,80,'+~','+~',6167766,1), (6167769,62.5,67,'~','~',6167766,2), (6195713,50,55,'~-','~-',6167766,3), (6195714,0,38,'-','-',6167766,4), (6167781,80,93.75,'+','+',6167780,0), (6167782,50,75,'~','~',6167780,1), (6167783,0,38,'-','-',6167780,2), (6167784,0,0,'¥','HÜ fehlt',6167780,3), (6167786,87.5,93.75,'1','1',6167785,0), (6167787,75,81.25,'2','2',6167785,1), (6167788,62.5,68.75,'3','3',6167785,2), (6167789,50,56.25,'4','4',6167785,3), (6167790,0,43.75,'5','5',6167785,4), (6167791,0,-1,'¥','¥',6167785,5), (6167793,0,-1,'E','Elterngespräch',6167792,0), (6167794,0,-1,'T','Telefonat',6167792,1), (6167795,0,-1,'K','Längere Krankheit',6167792,2), (6167796,0,-1,'D','Disziplin',6167792,3), (6167797,0,-1,'F','Frühwarnungsgespräch',6167792,4), (6167798,0,-1,'X','Sonstiges',6167792,5), (6167800,90,93.75,'1','Sehr Gut',6167799,0), (6167801,80,85,'2','Gut',6167799,1), (6167802,66,75,'3','Befriedigend',6167799,2), (6167803,50,55,'4','Genügend',6167799,3), (6167804,0,38,'5','Nicht genügend',6167799,4), (6196504,0,0,'¥',NULL,6167799,5), (6671290,87.5,93.75,'1','Sehr Gut',6671147,0), (6671291,75,81.25,'2','Gut',6671147,1), (6671292,62.5,68.75,'3','Befriedigend',6671147,2), (6671293,50.1,56.25,'4','Genügend',6671147,3), (6671294,0,43.75,'5','Nicht Genügend',6671147,4), (6671295,0,-1,'¥',NULL,6671147,5), (8237107,87.5,93.75,'+','+',8237106,0), (8237108,75,80,'+~','+~',8237106,1), (8237109,62.5,67,'~','~',8237106,2), (8237110,50,55,'~-','~-',8237106,3), (8237111,0,38,'-','-',8237106,4), (8237115,89,93.75,'1','Sehr Gut',8237114,0), (8237116,76,81.25,'2','Gut',8237114,1), (8237117,61,68.75,'3','Befriedigend',8237114,2), (8237118,50.1,56.25,'4','Genügend',8237114,3), (8237119,0,43.75,'5','Nicht Genügend',8237114,4), (9203490,89,93.75,'1','Sehr Gut',9203489,0), (9203491,76,81.25,'2','Gut',9203489,1), (9203492,61,68.75,'3','Befriedigend',9203489,2), (9203493,50.1,56.25,'4','Genügend',9203489,3), (9203494,0,43.75,'5','Nicht Genügend',9203489,4), (22534113,89,93.75,'1','Sehr Gut',22534112,0), (22534114,76,81.25,'2','Gut',22534112,1), (22534115,61,68.75,'3','Befriedigend',22534112,2), (22534116,50.1,56.25,'4','Genügend',22534112,3), (22534117,0,43.75,'5','Nicht Genügend',22534112,4);""");
        nativeSql.execNative("SET FOREIGN_KEY_CHECKS=1;");

    }


    /**
     * Deletes questions and their dependent rows, children first: moodle files through their text,
     * the texts, answers through their subquestion, the subquestions, dataset definitions,
     * comments, and finally the questions. A dot is printed before each step.
     */
    public void delQuestions(List<Integer> ids) {
        System.out.print("Fragen löschen ");

        System.out.print(".");
        nativeSql.execNativeWithIds("delete f  FROM MoodleFile f join moodleText t on f.idText = t.id join question q on t.idQuestion = q.id where q.id in :ids",ids);

        System.out.print(".");
        nativeSql.execNativeWithIds("delete t  FROM moodleText t join question q on t.idQuestion = q.id where q.id in :ids",ids);

        System.out.print(".");
        nativeSql.execNativeWithIds("delete a  FROM answer a join subquestion sq on a.idAnswer = sq.id join question q on sq.PARENT_ID = q.id where q.id in :ids",ids);

        System.out.print(".");
        nativeSql.execNativeWithIds("delete sq FROM subquestion sq join question q on sq.PARENT_ID = q.id where q.id in :ids",ids);

        System.out.print(".");
        nativeSql.execNativeWithIds("delete ds FROM datasetDefinition ds join question q on ds.idParent = q.id where q.id in :ids",ids);

        System.out.print(".");
        nativeSql.execNativeWithIds("delete c FROM questioncomment c where c.question_id  in :ids",ids);

        System.out.print(".");
        nativeSql.execNativeWithIds("delete q  FROM question q where q.id in :ids",ids);
        System.out.println(".");
    }


}
