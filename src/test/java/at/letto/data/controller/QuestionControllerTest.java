/*
 * Integration tests for the question endpoints under URL. Each test builds questions as DTOs,
 * posts them as JSON and reads them back through load_question, load_in_category or direct
 * repository and JPA queries. The helpers build a question with two subquestions, one text with a
 * file and one dataset, insert it at a list position and reload it, so most tests start from that
 * shape. usedInTest writes a teacher class, test, group, test question, attempt and detail in one
 * transaction, so the save, delete and used-tests endpoints see the question as part of a test.
 * Each test makes its own category first and passes its id to every insert.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.dto.enums.SAVEMODE;
import at.letto.data.dto.question.AnswerDTO;
import at.letto.data.dto.question.ChangePenaltyDto;
import at.letto.data.dto.question.DatasetDefinitionDTO;
import at.letto.data.dto.question.KompetenzSubquestionDTO;
import at.letto.data.dto.question.MoodleFileDTO;
import at.letto.data.dto.question.MoodleTextDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.QuestionTextHistoryDTO;
import at.letto.data.dto.question.SubQuestionDTO;
import at.letto.data.dto.question.list.QuestionCommentDTO;
import at.letto.data.dto.question.list.SaveQuestionDto;
import at.letto.data.dto.question.search.Logik;
import at.letto.data.dto.question.search.QuestionSearchDto;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.ErrorquestionEntity;
import at.letto.data.entity.GegenstandEntity;
import at.letto.data.entity.LehrerKlasseEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.TestAnswerSubQuestionEntity;
import at.letto.data.entity.TestDetailsEntity;
import at.letto.data.entity.TestFrageEntity;
import at.letto.data.entity.TestGruppeEntity;
import at.letto.data.entity.TestVersuchEntity;
import at.letto.data.entity.TestsEntity;
import at.letto.data.entity.UserEntity;
import at.letto.tools.enums.IconType;
import at.letto.tools.enums.QuestionType;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.persistence.EntityManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

class QuestionControllerTest extends BaseTest {

    /**
     * Base path of the question endpoints; every request in this class appends an endpoint name to
     * it.
     */
    private static final String URL = "/data/auth/user/question/";

    /**
     * Used by inTx, so the entity writes in usedInTest and the JPQL read in questionOfTestFrage
     * run inside a transaction.
     */
    @Autowired
    private TransactionTemplate tx;

    /**
     * Saves a category that has only a name and returns the generated id, which the tests then
     * pass on as idCat.
     */
    private int category(String name) {
        CategoryEntity c = new CategoryEntity();
        c.setName(name);
        return repos.categoryEntityRepository.save(c).getId();
    }

    /**
     * Adds one answer per given string in argument order and always exactly one competence entry
     * with id idThema; with no strings the answer list stays empty.
     */
    private SubQuestionDTO sub(String name, int idThema, String... answers) {
        SubQuestionDTO sq = new SubQuestionDTO();
        sq.setName(name);
        for (String a : answers) {
            AnswerDTO answer = new AnswerDTO();
            answer.setAnswer(a);
            sq.getAnswers().add(answer);
        }
        KompetenzSubquestionDTO k = new KompetenzSubquestionDTO();
        k.setIdKompetenz(idThema);
        sq.getKompetenzen().add(k);
        return sq;
    }

    /** Frage mit zwei Subfragen (Thema idThema und 8), einem Text mit Datei und einem Datensatz */
    private QuestionDTO question(String name, int idCat, String text, int idThema) {
        QuestionDTO q = new QuestionDTO();
        q.setName(name);
        q.setIdCategory(idCat);
        // Subquestion a gets two answers and competence idThema, b one answer and competence 8, so
        // every question built here carries the competence pair {idThema, 8}.
        q.getSubQuestions().add(sub("a", idThema, "R=U/I", "10"));
        q.getSubQuestions().add(sub("b", 8, "P=U*I"));
        MoodleTextDTO t = new MoodleTextDTO();
        t.setText(text);
        // The file name comes from the question name, so a question named Ohm carries Ohm.png, as
        // insertAndLoad checks.
        MoodleFileDTO f = new MoodleFileDTO();
        f.setFilename(name + ".png");
        t.getFiles().add(f);
        q.getMoodleTexte().add(t);
        DatasetDefinitionDTO ds = new DatasetDefinitionDTO();
        ds.setName("R");
        q.getDatasetDefinitions().add(ds);
        return q;
    }

    /**
     * Shorthand for tests where only name, category and position matter: the text is "Text " plus
     * the name and the competence is 1.
     */
    private int insert(String name, int idCat, int pos) throws Exception {
        return insert(question(name, idCat, "Text " + name, 1), pos);
    }

    /**
     * Sends the question with list position pos, the other numbers 0, false and no save mode, and
     * reads the new question id from dto.id.
     */
    private int insert(QuestionDTO q, int pos) throws Exception {
        return postJson(URL + "insert_question", new SaveQuestionDto(q, pos, 0, 0, false, null)).get("dto").get("id").asInt();
    }

    /**
     * Converts the dto node back into a QuestionDTO with the shared mapper, so tests can compare
     * it field by field with what they posted.
     */
    private QuestionDTO load(int id) throws Exception {
        return mapper.treeToValue(postJson(URL + "load_question", id).get("dto"), QuestionDTO.class);
    }

    /**
     * Collects the name field of each element in list order, so an assertion on the result also
     * checks the order.
     */
    private List<String> names(JsonNode list) {
        List<String> names = new ArrayList<>();
        list.forEach(q -> names.add(q.get("name").asText()));
        return names;
    }

    /**
     * Both ids go as strings in a map; idTest 0 is the plain category list, while
     * deleteUsedTestsAndPenalty passes a real test id to get the usage marks.
     */
    private JsonNode inCategory(int idCat, int idTest) throws Exception {
        return postJson(URL + "load_in_category", Map.of("idCateg", "" + idCat, "idTest", "" + idTest)).get("dto");
    }

    /**
     * Runs work inside tx and hands it the EntityManager from repos; whatever work returns becomes
     * the result of the transaction.
     */
    private <T> T inTx(java.util.function.Function<EntityManager, T> work) {
        return tx.execute(s -> work.apply(repos.entityManager));
    }

    /** Test eines Lehrers mit der Frage als Testfrage und einem Versuch; liefert {idTest, idTestFrage} */
    private int[] usedInTest(int idQuestion, String testName, boolean finished) {
        // All entities are persisted in one transaction, so em.find returns a managed question
        // that the new test question can refer to.
        return inTx(em -> {
            UserEntity u = new UserEntity();
            // System.nanoTime gives each call a different user name, since several tests call this
            // helper.
            u.setName("lehrer" + System.nanoTime());
            u.setPasswort("x");
            em.persist(u);
            GegenstandEntity g = new GegenstandEntity();
            g.setKuerzel("ET");
            em.persist(g);
            LehrerKlasseEntity lk = new LehrerKlasseEntity();
            lk.setUser(u);
            lk.setGegenstand(g);
            em.persist(lk);
            TestsEntity t = new TestsEntity();
            t.setTestDatum(new Date());
            em.persist(t);
            ActivityEntity a = new ActivityEntity();
            a.setName(testName);
            a.setTest(t);
            // The activity holds the test and refers to the teacher class only by its id;
            // deleteUsedTestsAndPenalty expects testName and the subject short name ET back from
            // load_used_tests.
            a.setIdLk(lk.getId());
            em.persist(a);
            TestGruppeEntity tg = new TestGruppeEntity();
            tg.setTest(t);
            em.persist(tg);
            TestFrageEntity tf = new TestFrageEntity();
            tf.setTestGruppe(tg);
            tf.setQuestion(em.find(QuestionEntity.class, idQuestion));
            // The test question is also added to the group's own list, so both sides of the link
            // agree within this transaction.
            tg.getTestFragen().add(tf);
            em.persist(tf);
            TestVersuchEntity tv = new TestVersuchEntity();
            tv.setTest(t);
            // finished sets whether the attempt is closed: saveWithClosedTests passes true,
            // deleteUsedTestsAndPenalty passes false.
            tv.setFinished(finished);
            em.persist(tv);
            TestDetailsEntity td = new TestDetailsEntity();
            td.setFrage(tf);
            td.setTestVersuch(tv);
            em.persist(td);
            // Index 1 of the result goes to questionOfTestFrage, which shows which question the
            // test question points to after a save.
            return new int[]{t.getId(), tf.getId()};
        });
    }

    /**
     * Reads the question id the test question points to now; getSingleResult throws if the test
     * question row no longer exists.
     */
    private Integer questionOfTestFrage(int idTestFrage) {
        return inTx(em -> em.createQuery("select tf.question.id from TestFrageEntity tf where tf.id = :id", Integer.class)
                .setParameter("id", idTestFrage).getSingleResult());
    }

    @Test
    void insertAndLoad() throws Exception {
        int cat = category("Widerstand");
        QuestionDTO ohm = question("Ohm", cat, "<p>Berechne R</p>", 1);
        // A 300-character entry in the JSON map checks that long values come back at full length.
        ohm.getJsonMap().put("plot", "x".repeat(300));
        int id = insert(ohm, 0);
        QuestionDTO q = load(id);
        assertEquals("Ohm", q.getName());
        assertEquals(300, q.getJsonMap().get("plot").length());
        assertEquals(cat, q.getIdCategory());
        assertEquals(2, q.getSubQuestions().size());
        assertEquals(List.of("R=U/I", "10"), q.getSubQuestions().get(0).getAnswers().stream().map(AnswerDTO::getAnswer).toList());
        assertEquals(1, q.getSubQuestions().get(0).getKompetenzen().get(0).getIdKompetenz());
        assertEquals("<p>Berechne R</p>", q.getMoodleTexte().get(0).getText());
        assertEquals("Ohm.png", q.getMoodleTexte().get(0).getFiles().get(0).getFilename());
        assertEquals("R", q.getDatasetDefinitions().get(0).getName());
        // die Teile kommen mit ihrem Link zur Frage an
        assertTrue(q.getSubQuestions().get(1).getAnswers().get(0).getParent() == q.getSubQuestions().get(1));
        assertTrue(q.getMoodleTexte().get(0).getParent() == q);
        // An id with no question gives a JSON null dto, not an error response.
        assertTrue(postJson(URL + "load_question", 999999).get("dto").isNull());
    }

    @Test
    void insertInPositionAndSort() throws Exception {
        int cat = category("Ordnung");
        // Traced: position 0 gives [first]; 5 is past the end, so the second lands last; 1 puts
        // the third between them, giving first, third, second.
        insert("Bernd", cat, 0);
        insert("Anton", cat, 5);
        insert("Clara", cat, 1);
        assertEquals(List.of("Bernd", "Clara", "Anton"), names(inCategory(cat, 0)));
        // sort_question_list sorts by name and, as the next assertion shows, also stores that
        // order instead of only returning it.
        JsonNode sorted = postJson(URL + "sort_question_list", Map.of("idCat", "" + cat, "idTest", "0")).get("dto");
        assertEquals(List.of("Anton", "Bernd", "Clara"), names(sorted));
        assertEquals(List.of("Anton", "Bernd", "Clara"), names(inCategory(cat, 0)));
        JsonNode list = inCategory(cat, 0);
        // The three list nodes are sent back in reverse; the endpoint takes their list order as
        // the new order and answers with an empty string dto.
        List<JsonNode> reversed = new ArrayList<>(List.of(list.get(2), list.get(1), list.get(0)));
        assertEquals("", postJson(URL + "sort_questions_in_database", reversed).get("dto").asText());
        JsonNode after = inCategory(cat, 0);
        assertEquals(List.of("Clara", "Bernd", "Anton"), names(after));
        // orderCol counts from 0, so the third entry holds 2.
        assertEquals(2, after.get(2).get("orderCol").asInt());
    }

    @Test
    void saveKeepsErrorsAnswersAndRevNr() throws Exception {
        int cat = category("Speichern");
        int id = insert("Spannung", cat, 0);
        // A server revision number, an error report and a student answer on the first subquestion
        // are written straight into the repositories; the save below must leave all three in
        // place.
        QuestionEntity stored = repos.questionEntityRepository.findById(id).orElseThrow();
        stored.setRevNrServer(7);
        repos.questionEntityRepository.save(stored);
        ErrorquestionEntity err = new ErrorquestionEntity();
        err.setQuestion(stored);
        err.setMsgtext("Tippfehler");
        repos.errorquestionEntityRepository.save(err);
        TestAnswerSubQuestionEntity answer = new TestAnswerSubQuestionEntity();
        answer.setSubQuestionOld(stored.getSubQuestions().get(0));
        answer.setAnswer("5 Ohm");
        repos.testAnswerSubQuestionEntityRepository.save(answer);

        QuestionDTO q = load(id);
        // Changes made: the first text is edited, a second text and a third subquestion are added,
        // and four changelog entries follow.
        q.getMoodleTexte().get(0).setText("neuer Text");
        MoodleTextDTO zweiter = new MoodleTextDTO();
        zweiter.setText("zweiter Text");
        q.getMoodleTexte().add(zweiter);
        q.getSubQuestions().add(sub("c", 2, "U=R*I"));
        // Each entry is a numbered prefix plus the same sentence three times, about 100
        // characters; the equality check further down shows they come back unchanged.
        for (int i = 1; i <= 4; i++) q.getChangeLogMap().put("2026-12-0" + i, "Änderung " + i + ": " + "Text der Frage neu formuliert ".repeat(3));
        JsonNode saved = postJson(URL + "save_question", new SaveQuestionDto(q, 0, 0, 0, false, SAVEMODE.DIALOG)).get("dto");
        // No test uses the question yet, so the save reports an empty list of affected tests.
        assertEquals(0, saved.get("idsTests").size());

        QuestionDTO again = load(id);
        assertEquals("neuer Text", again.getMoodleTexte().get(0).getText());
        assertEquals(List.of("a", "b", "c"), again.getSubQuestions().stream().map(SubQuestionDTO::getName).toList());
        assertEquals("U=R*I", again.getSubQuestions().get(2).getAnswers().get(0).getAnswer());
        assertEquals(q.getChangeLogMap(), again.getChangeLogMap());
        // The revision number set on the entity is still 7, so saving the DTO does not overwrite
        // it.
        assertEquals(7, repos.questionEntityRepository.findById(id).orElseThrow().getRevNrServer());
        assertTrue(repos.errorquestionEntityRepository.findById(err.getId()).isPresent());
        assertTrue(repos.testAnswerSubQuestionEntityRepository.findById(answer.getId()).isPresent());
        // ein entfernter Text nimmt die Frage nicht mit
        again.getMoodleTexte().remove(1);
        // Only the second text was removed from the loaded DTO before this save; the response is
        // not read.
        post(URL + "save_question", new SaveQuestionDto(again, 0, 0, 0, false, SAVEMODE.DIALOG));
        assertEquals(List.of("neuer Text"), load(id).getMoodleTexte().stream().map(MoodleTextDTO::getText).toList());
    }

    @Test
    void saveWithClosedTests() throws Exception {
        int cat = category("Geschlossen");
        int id = insert("Strom", cat, 0);
        // The question becomes part of a test whose attempt is finished.
        int[] test = usedInTest(id, "Test 1", true);
        QuestionDTO q = load(id);
        q.setName("Strom neu");
        // DIALOG: Abbruch, damit gefragt werden kann
        JsonNode dialog = postJson(URL + "save_question", new SaveQuestionDto(q, 0, 0, 0, false, SAVEMODE.DIALOG));
        // The result comes as msg, the response's message field, not as dto.
        assertEquals("dialogSave", dialog.get("msg").asText());
        // SPLIT: der abgeschlossene Test behält eine Kopie des alten Stands
        JsonNode split = postJson(URL + "save_question", new SaveQuestionDto(q, 0, 0, 0, false, SAVEMODE.SPLIT)).get("dto");
        // SPLIT lists the id of the affected test in idsTests.
        assertEquals(test[0], split.get("idsTests").get(0).asInt());
        // After the split the test question points to a different question id, which keeps the old
        // name, while the original id carries the new one.
        int idClone = questionOfTestFrage(test[1]);
        assertTrue(idClone != id);
        assertEquals("Strom", load(idClone).getName());
        assertEquals("Strom neu", load(id).getName());
        // Testfrage einer Kategorie ohne Änderungserlaubnis: neue Frage ohne Kategorie
        QuestionDTO fromTest = load(idClone);
        // The copy is saved with a category set and with the test and test question ids; the
        // result is a third question, the test question now points to it, its category is 0, and
        // the copy keeps its name.
        fromTest.setIdCategory(cat);
        fromTest.setName("Strom im Test");
        JsonNode asNew = postJson(URL + "save_question", new SaveQuestionDto(fromTest, 0, test[0], test[1], false, SAVEMODE.DIALOG)).get("dto");
        int idNew = asNew.get("questionDto").get("id").asInt();
        assertTrue(idNew != idClone);
        assertEquals(idNew, questionOfTestFrage(test[1]));
        assertEquals(0, load(idNew).getIdCategory());
        assertEquals("Strom", load(idClone).getName());
    }

    @Test
    void cloneQuestion() throws Exception {
        int cat = category("Klonen");
        int other = category("Andere");
        int id = insert("Ohm", cat, 0);
        // Parameters go as strings. Cloning into the same category appends " Kopie" to the name,
        // sets the comment icon to PROCESSING, gives the subquestions new ids and, at pos 0, puts
        // the clone before its source.
        JsonNode clone = postJson(URL + "clone_question", Map.of("idQuestion", "" + id, "idCategory", "" + cat, "pos", "0")).get("dto");
        assertEquals("Ohm Kopie", clone.get("name").asText());
        assertEquals(IconType.PROCESSING.name(), clone.get("questionComment").get("icon").asText());
        assertEquals(2, clone.get("subQuestions").size());
        assertTrue(clone.get("subQuestions").get(0).get("id").asLong() != load(id).getSubQuestions().get(0).getId());
        assertEquals(List.of("Ohm Kopie", "Ohm"), names(inCategory(cat, 0)));
        // Into another category the name stays as it is and idCategory is that category.
        JsonNode toOther = postJson(URL + "clone_question", Map.of("idQuestion", "" + id, "idCategory", "" + other, "pos", "0")).get("dto");
        assertEquals("Ohm", toOther.get("name").asText());
        assertEquals(other, toOther.get("idCategory").asInt());
    }

    @Test
    void deleteUsedTestsAndPenalty() throws Exception {
        int cat = category("Loeschen");
        int free = insert("Frei", cat, 0);
        int used = insert("Verwendet", cat, 1);
        // Only the second question is put into a test, with an unfinished attempt.
        int[] test = usedInTest(used, "Schularbeit", false);
        // change_penalty sets the deduction 0.25 on both ids and answers with an empty string;
        // load returns it as the string "0.25".
        assertEquals("", postJson(URL + "change_penalty", new ChangePenaltyDto(List.of(free, used), 0.25)).get("dto").asText());
        assertEquals("0.25", load(free).getAbzug());
        assertEquals("0.25", load(used).getAbzug());

        // Each entry names the activity as test and the subject short name as gegenstand; an
        // unused question gives an empty list.
        JsonNode usedIn = postJson(URL + "load_used_tests", used).get("dto");
        assertEquals(1, usedIn.size());
        assertEquals("Schularbeit", usedIn.get(0).get("test").asText());
        assertEquals("ET", usedIn.get(0).get("gegenstand").asText());
        assertEquals(0, postJson(URL + "load_used_tests", free).get("dto").size());
        // Loading the category with the test id marks the used question: its usedInTests strings
        // begin with the activity name and an opening bracket.
        assertTrue(inCategory(cat, test[0]).get(1).get("usedInTests").get(0).asText().startsWith("Schularbeit ("));

        // Deleting an unused question removes its row and answers with a dto whose id is 0.
        assertEquals(0, postJson(URL + "delete_question", free).get("dto").get("id").asInt());
        assertTrue(repos.questionEntityRepository.findById(free).isEmpty());
        // in einem Test verwendet: nur aus der Kategorie genommen
        postJson(URL + "delete_question", used);
        // The used question still exists with category 0, so its former category list is empty.
        assertEquals(0, load(used).getIdCategory());
        assertEquals(0, inCategory(cat, 0).size());
        // Deleting an id that is already gone gives a dto that is not a text node, so textValue
        // yields null.
        assertNull(postJson(URL + "delete_question", free).get("dto").textValue());
    }

    @Test
    void loadAllWithCommentsAndCompetences() throws Exception {
        int cat = category("Alle");
        QuestionDTO q = question("Kommentiert", cat, "x", 3);
        // The first question gets a REVIEWED comment and competence 3; the second gets no comment.
        q.setQuestionComment(new QuestionCommentDTO(0, 0, "prüfen", IconType.REVIEWED));
        insert(q, 0);
        insert("Ohne", cat, 1);
        // load_all answers with a dto object keyed by category id as a string, each value being
        // the list of that category's questions.
        JsonNode all = postJson(URL + "load_all", null).get("dto").get("" + cat);
        assertEquals(List.of("Kommentiert", "Ohne"), names(all));
        assertEquals("REVIEWED", all.get(0).get("questionComment").get("icon").asText());
        // findValues gathers idKompetenz from every depth; sorted, they are 3 and 8, the two
        // competences that question gives its subquestions.
        assertEquals(List.of(3, 8), all.get(0).findValues("idKompetenz").stream().map(JsonNode::asInt).sorted().toList());
        // A question saved without a comment comes back with a null questionComment.
        assertTrue(all.get(1).get("questionComment").isNull());
    }

    @Test
    void textHistory() throws Exception {
        int id = insert("Historie", category("Historie"), 0);
        Date d1 = new Date(System.currentTimeMillis() - 60000);
        // The same text is saved twice and then a second text is saved; the history below holds
        // only two entries, so repeating a text adds no new entry.
        post(URL + "save_texthistory", new QuestionTextHistoryDTO(0, id, "erster Text", d1, "v1"));
        post(URL + "save_texthistory", new QuestionTextHistoryDTO(0, id, "erster Text", new Date(), "nochmal"));
        assertEquals("", postJson(URL + "save_texthistory", new QuestionTextHistoryDTO(0, id, "zweiter Text", new Date(), "v2")).get("dto").asText());
        JsonNode h = postJson(URL + "load_texthistory", id).get("dto");
        // The history is returned newest first and each entry carries its question id.
        assertEquals(List.of("zweiter Text", "erster Text"), List.of(h.get(0).get("text").asText(), h.get(1).get("text").asText()));
        assertEquals(2, h.size());
        assertEquals(id, h.get(0).get("idQuestion").asInt());
        // eine vorhandene ID ändert diesen Eintrag
        int first = h.get(1).get("id").asInt();
        // Sending the stored id changes that entry in place, so the count stays at 2.
        post(URL + "save_texthistory", new QuestionTextHistoryDTO(first, id, "anderer Text", d1, "v1b"));
        JsonNode h2 = postJson(URL + "load_texthistory", id).get("dto");
        assertEquals(2, h2.size());
        assertEquals("anderer Text", h2.get(1).get("text").asText());
    }

    /**
     * Fills the search filters for title, text, competence and marking, the two logic switches and
     * the chosen question types, and returns the ids of the matches in response order.
     */
    private List<Integer> search(String title, String text, String kompetenz, String mark, Logik logik, Logik textLogik,
                                 QuestionType... types) throws Exception {
        QuestionSearchDto s = new QuestionSearchDto();
        s.setTitle(title);
        s.setText(text);
        s.setKompetenz(kompetenz);
        s.setMarkierung(mark);
        s.setLogik(logik);
        s.setTextLogik(textLogik);
        // With no types given the list is empty; the searches that pass no type still find
        // questions of both types.
        s.setSelTypen(List.of(types));
        List<Integer> ids = new ArrayList<>();
        postJson(URL + "search_question", s).get("dto").forEach(q -> ids.add(q.get("id").asInt()));
        return ids;
    }

    @Test
    void searchQuestions() throws Exception {
        String none = "Keine Einschränkung";
        int cat = category("Suche");
        // Both questions share the title word zqxa, which every narrow search below includes; the
        // first has competence 1 and a WARNING comment, the second competence 4 and type
        // LinkedQuestion.
        QuestionDTO qa = question("Zqxa Ohm Widerstand", cat, "Spannung berechnen", 1);
        qa.setQuestionComment(new QuestionCommentDTO(0, 0, "falsch", IconType.WARNING));
        int a = insert(qa, 0);
        QuestionDTO qb = question("Zqxa Leistung", cat, "Strom messen", 4);
        qb.setQuestionType(QuestionType.LinkedQuestion);
        int b = insert(qb, 1);
        // Title words are matched regardless of case; with textLogik UND, words split by a space
        // must all occur.
        assertEquals(List.of(a), search("zqxa ohm", "", "", none, Logik.UND, Logik.UND));
        // With textLogik ODER, either of the comma-separated words is enough, so both questions
        // match.
        assertEquals(List.of(a, b), search("widerstand,leistung", "", "", none, Logik.UND, Logik.ODER).stream().sorted().toList());
        // No title contains both words, so UND finds nothing.
        assertEquals(List.of(), search("widerstand leistung", "", "", none, Logik.UND, Logik.UND));
        // The text filter searches the question texts, here the second question's text.
        assertEquals(List.of(b), search("", "Strom messen", "", none, Logik.UND, Logik.UND));
        // Passing a type keeps only questions of that type.
        assertEquals(List.of(b), search("zqxa", "", "", none, Logik.UND, Logik.UND, QuestionType.LinkedQuestion));
        // The marking Fehlerhafte Fragen keeps the question with the WARNING comment; Ohne
        // Markierung keeps the one without a comment.
        assertEquals(List.of(a), search("zqxa", "", "", "Fehlerhafte Fragen", Logik.UND, Logik.UND));
        assertEquals(List.of(b), search("zqxa", "", "", "Ohne Markierung", Logik.UND, Logik.UND));
        // Kompetenz: Themen aus dem Lehrplan, deren Name den Text enthält
        assertEquals(List.of(a), search("zqxa", "", "OHMSCH", none, Logik.UND, Logik.UND));
        assertEquals(List.of(b), search("zqxa", "", "Leistung", none, Logik.UND, Logik.UND));
        // Without a title the competence alone finds the first question, possibly among others,
        // hence contains.
        assertTrue(search("", "", "Ohmsches", none, Logik.UND, Logik.UND).contains(a));
        assertEquals(List.of(), search("zqxa", "", "Astronomie", none, Logik.UND, Logik.UND));
        // ODER: Titel oder Text, Typ und Markierung gelten für beide
        assertEquals(List.of(a, b), search("zqxa ohm", "messen", "", none, Logik.ODER, Logik.UND).stream().sorted().toList());
        assertEquals(List.of(b), search("zqxa ohm", "messen", "", none, Logik.ODER, Logik.UND, QuestionType.LinkedQuestion));
        assertEquals(List.of(a), search("zqxa ohm", "messen", "", "Fehlerhafte Fragen", Logik.ODER, Logik.UND));
        // Competence also joins the ODER: the title finds the first question and Leistung finds
        // the second.
        assertEquals(List.of(a, b), search("zqxa ohm", "", "Leistung", none, Logik.ODER, Logik.UND).stream().sorted().toList());
        // ohne Suchbegriff
        JsonNode err = postJson(URL + "search_question", new QuestionSearchDto());
        assertEquals("searchNotDefined", err.get("msg").asText());
    }
}
