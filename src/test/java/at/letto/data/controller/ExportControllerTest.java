/*
 * Tests the export and import endpoints. It builds category trees and richly filled questions
 * through the normal insert endpoints and loads them as export objects. It then saves those
 * objects back into other categories and compares the JSON content with ids and link fields
 * stripped. Every load sends the list of export class names the receiver understands, and a load
 * whose data needs a class outside that list returns a null "dto" with a message. Further tests
 * cover the info endpoint, the add, none and override import modes, unknown ids, and the export
 * map service storing an inline image under its MD5.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.config.MicroServiceConfiguration;
import at.letto.data.dto.question.AnswerDTO;
import at.letto.data.dto.question.DatasetDefinitionDTO;
import at.letto.data.dto.question.KompetenzSubquestionDTO;
import at.letto.data.dto.question.MoodleFileDTO;
import at.letto.data.dto.question.MoodleTextDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.SubQuestionDTO;
import at.letto.data.dto.question.list.QuestionCommentDTO;
import at.letto.data.dto.question.list.SaveQuestionDto;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.service.export.ExportMapService;
import at.letto.export.dto.api.DataLoadCategoryQuestionsRequestDto;
import at.letto.export.dto.api.DataLoadQuestionsRequestDto;
import at.letto.export.dto.category.ExportCategoryV1;
import at.letto.export.dto.questions.ExportQuestionV1;
import at.letto.tools.ENCRYPT;
import at.letto.tools.enums.IconType;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class ExportControllerTest extends BaseTest {

    /**
     * Base path of the export endpoints, with the endpoint name appended.
     */
    private static final String E = "/data/auth/user/export/";
    /**
     * Both class names in this order; the info endpoint must list exactly these, in the same
     * order, for export and for import.
     */
    private static final List<String> CLASSES = List.of(ExportCategoryV1.class.getName(), ExportQuestionV1.class.getName());

    @Autowired
    ExportMapService exportMapService;

    @Autowired
    MicroServiceConfiguration mc;

    /**
     * A category saved directly through the repository without a parent, serving as the root of a
     * test tree.
     */
    private int root(String name) {
        CategoryEntity c = new CategoryEntity();
        c.setName(name);
        return repos.categoryEntityRepository.save(c).getId();
    }

    /**
     * Created through the endpoint with pos "-1", and with every value sent as a string. The new
     * id is read from "dto.id".
     */
    private int category(int idParent, String name) throws Exception {
        return postJson("/data/auth/user/category/insert_category", Map.of("idParent", "" + idParent, "name", name, "pos", "-1",
                "global", "false", "priv", "false", "link", "")).get("dto").get("id").asInt();
    }

    /** Frage mit zwei Subfragen (Antwort, Kompetenz), einem Text mit Datei, einem Datensatz und Kommentar */
    private int question(int idCat, String name) throws Exception {
        QuestionDTO q = new QuestionDTO();
        q.setName(name);
        q.setIdCategory(idCat);
        q.setPunkte(2.5);
        // Each field filled here is checked on load by loadQuestionWhole and compared after import
        // by the content-based tests.
        q.getJsonMap().put("k", "v");
        q.setQuestionComment(new QuestionCommentDTO(0, 0, "pruefen", IconType.REVIEWED));
        for (String s : List.of("a", "b")) {
            SubQuestionDTO sq = new SubQuestionDTO();
            sq.setName(s);
            AnswerDTO a = new AnswerDTO();
            a.setAnswer("R=U/I " + s);
            sq.getAnswers().add(a);
            KompetenzSubquestionDTO k = new KompetenzSubquestionDTO();
            // Only the competence id is set, and loadQuestionWhole expects the level "Grundlagen"
            // to come back from the server.
            k.setIdKompetenz(7);
            sq.getKompetenzen().add(k);
            q.getSubQuestions().add(sq);
        }
        MoodleTextDTO t = new MoodleTextDTO();
        t.setText("<p>" + name + "</p>");
        MoodleFileDTO f = new MoodleFileDTO();
        f.setMd5("abc");
        f.setFilename(name + ".png");
        t.getFiles().add(f);
        q.getMoodleTexte().add(t);
        DatasetDefinitionDTO ds = new DatasetDefinitionDTO();
        ds.setName("U");
        q.getDatasetDefinitions().add(ds);
        // Returns the id of the new question from "dto.id".
        return postJson("/data/auth/user/question/insert_question", new SaveQuestionDto(q, -1, 0, 0, false, null)).get("dto").get("id").asInt();
    }

    private JsonNode loadCategory(int id, List<String> classes) throws Exception {
        // The classes list tells the server which export formats the receiver can read.
        return postJson(E + "export_load_category_question", new DataLoadCategoryQuestionsRequestDto(id, classes));
    }

    private JsonNode loadQuestion(int id, List<String> classes) throws Exception {
        return postJson(E + "export_load_question", new DataLoadQuestionsRequestDto(id, classes));
    }

    private JsonNode saveQuestion(int idCat, String mode, JsonNode question) throws Exception {
        // The mode is "add", "none" or "override", and pos -1 is passed as the position.
        return postJson(E + "export_save_question", Map.of("idCategory", idCat, "importQuestion", mode, "question", question, "pos", -1));
    }

    private List<String> names(JsonNode list) {
        List<String> names = new ArrayList<>();
        // Handles both arrays of plain strings, such as the class lists from the info endpoint,
        // and arrays of objects with a "name" field.
        list.forEach(n -> names.add(n.isTextual() ? n.asText() : n.get("name").asText()));
        return names;
    }

    /** der Inhalt ohne IDs und ohne die Links auf Kategorie, Eltern und Frage */
    private JsonNode content(JsonNode n) {
        // Stripping works on a deep copy, because tests still read the ids from the original
        // afterwards.
        JsonNode c = n.deepCopy();
        strip(c);
        return c;
    }

    private void strip(JsonNode n) {
        // The id and link fields are removed at every depth, since ObjectNode.remove with a
        // collection drops all named fields and forEach then visits array elements and object
        // values.
        if (n instanceof ObjectNode o) o.remove(List.of("id", "idCategory", "idParent", "idQuestion"));
        n.forEach(this::strip);
    }

    @Test
    void infoNamesExportAndImportClasses() throws Exception {
        // A plain GET with the bearer token from token(), because postJson only sends POST
        // requests.
        JsonNode info = mapper.readTree(mvc.perform(MockMvcRequestBuilders.get(E + "export_info_data")
                .header("Authorization", "Bearer " + token())).andReturn().getResponse().getContentAsString());
        assertEquals(CLASSES, names(info.get("exportClasses")));
        assertEquals(CLASSES, names(info.get("importClasses")));
        assertEquals("1.0", info.get("version").asText());
    }

    @Test
    void loadCategoryWithChildrenAndQuestions() throws Exception {
        int root = root("ExpRoot");
        int elektro = category(root, "Elektro");
        category(root, "Mechanik");
        category(elektro, "Ohm");
        category(elektro, "Leistung");
        question(elektro, "Kapazitaet");
        question(elektro, "Spannung");
        JsonNode c = loadCategory(elektro, CLASSES).get("dto");
        assertEquals("Elektro", c.get("name").asText());
        // The loaded category keeps its link to the parent it was created under.
        assertEquals(root, c.get("idParent").asInt());
        // die Kinder der Kategorie, nicht ihre Geschwister
        assertEquals(List.of("Ohm", "Leistung"), names(c.get("categories")));
        assertEquals(List.of("Kapazitaet", "Spannung"), names(c.get("questions")));
        // The second question also carries both subquestions built by question.
        assertEquals(2, c.get("questions").get(1).get("subQuestions").size());
    }

    @Test
    void loadQuestionWhole() throws Exception {
        int id = question(root("ExpFrage"), "Ohm");
        JsonNode q = loadQuestion(id, CLASSES).get("dto");
        assertEquals(id, q.get("id").asInt());
        assertEquals(2.5, q.get("punkte").asDouble());
        assertEquals("R=U/I b", q.get("subQuestions").get(1).get("answers").get(0).get("answer").asText());
        assertEquals("Grundlagen", q.get("subQuestions").get(0).get("kompetenzen").get(0).get("level").asText());
        // The mode is never set when the question is built, so this value comes from the server.
        assertEquals("CALCULATED", q.get("subQuestions").get(0).get("mode").asText());
        assertEquals("Ohm.png", q.get("moodleTexte").get(0).get("files").get(0).get("filename").asText());
        assertEquals("abc", q.get("moodleTexte").get(0).get("files").get(0).get("md5").asText());
        assertEquals("U", q.get("datasetDefinitions").get(0).get("name").asText());
        assertEquals("REVIEWED", q.get("questionComment").get("icon").asText());
        assertEquals("v", q.get("jsonMap").get("k").asText());
    }

    @Test
    void saveCategoryUnderAnotherCategory() throws Exception {
        int root = root("ExpQuelle");
        int quelle = category(root, "Quelle");
        question(quelle, "Erste");
        question(quelle, "Zweite");
        int ziel = category(root("ExpZiel"), "Ziel");
        JsonNode exported = loadCategory(quelle, CLASSES).get("dto");
        // The exported JSON is fed back unchanged as the category to import under ziel at position
        // 0 with mode "add", and "dto" is the new category's id.
        JsonNode saved = postJson(E + "export_save_category", Map.of("idCategory", ziel, "importQuestion", "add", "category", exported, "pos", 0));
        int neu = saved.get("dto").asInt();
        JsonNode loaded = loadCategory(neu, CLASSES).get("dto");
        assertEquals(ziel, loaded.get("idParent").asInt());
        // Apart from ids and links, the copy must equal the export, including child categories and
        // questions.
        assertEquals(content(exported), content(loaded));
        List<Integer> oldIds = new ArrayList<>();
        exported.get("questions").forEach(q -> oldIds.add(q.get("id").asInt()));
        // Every question of the copy has a new id, so the import created rows instead of relinking
        // the old ones.
        loaded.get("questions").forEach(q -> assertFalse(oldIds.contains(q.get("id").asInt())));
    }

    @Test
    void saveQuestionIntoAnotherCategory() throws Exception {
        int id = question(root("ExpVon"), "Wandern");
        int ziel = root("ExpNach");
        JsonNode exported = loadQuestion(id, CLASSES).get("dto");
        // Mode "none" still saves here because the target category has no question of that name
        // yet.
        int neu = saveQuestion(ziel, "none", exported).get("dto").asInt();
        assertNotEquals(id, neu);
        JsonNode loaded = loadQuestion(neu, CLASSES).get("dto");
        assertEquals(ziel, loaded.get("idCategory").asInt());
        assertEquals(content(exported), content(loaded));
        // Different answer ids show that subobjects were copied too, not shared.
        assertNotEquals(exported.get("subQuestions").get(0).get("answers").get(0).get("id"), loaded.get("subQuestions").get(0).get("answers").get(0).get("id"));
    }

    @Test
    void importIntoSameCategoryAddNoneOverride() throws Exception {
        int cat = root("ExpGleich");
        int id = question(cat, "Gleich");
        JsonNode exported = loadQuestion(id, CLASSES).get("dto");
        // add: Kopie mit Nummer am Namen
        int copy = saveQuestion(cat, "add", exported).get("dto").asInt();
        // A second question with the same name in the same category is renamed with the suffix
        // "_1".
        assertEquals("Gleich_1", loadQuestion(copy, CLASSES).get("dto").get("name").asText());
        // none: die Frage gibt es schon
        assertEquals(-1, saveQuestion(cat, "none", exported).get("dto").asInt());
        // override: die bestehende Frage wird überschrieben
        ((ObjectNode) exported).put("name", "Neu");
        // Override writes into the existing row, so the returned id is the original one and the
        // new name is stored there.
        assertEquals(id, saveQuestion(cat, "override", exported).get("dto").asInt());
        assertEquals("Neu", loadQuestion(id, CLASSES).get("dto").get("name").asText());
    }

    @Test
    void unknownImportClassAndUnknownIds() throws Exception {
        int cat = root("ExpFehler");
        int id = question(cat, "Fehler");
        // Only the category class is known, so loading a question cannot be expressed, and the
        // message names the missing question class.
        JsonNode answer = loadQuestion(id, List.of(ExportCategoryV1.class.getName()));
        assertTrue(answer.get("dto").isNull());
        assertTrue(answer.get("msg").asText().contains(ExportQuestionV1.class.getName()));
        // die Kategorie enthält eine Frage, deren Klasse der Empfänger nicht kennt
        answer = loadCategory(cat, List.of(ExportCategoryV1.class.getName()));
        assertTrue(answer.get("dto").isNull());
        assertTrue(answer.get("msg").asText().contains(ExportQuestionV1.class.getName()));
        // Id 999999 is taken as absent, and both loads then report a NullPointerException in the
        // message instead of failing the request.
        for (JsonNode unknown : List.of(loadQuestion(999999, CLASSES), loadCategory(999999, CLASSES))) {
            assertTrue(unknown.get("dto").isNull());
            assertTrue(unknown.get("msg").asText().contains("NullPointerException"));
        }
    }

    @Test
    void inlineImageIsStoredAndNamedByItsMd5() throws Exception {
        byte[] png = "bild-inhalt".getBytes(StandardCharsets.UTF_8);
        QuestionDTO q = new QuestionDTO();
        MoodleTextDTO t = new MoodleTextDTO();
        MoodleFileDTO f = new MoodleFileDTO();
        // The preset md5 "alt" must be replaced by the MD5 of the decoded content once the file is
        // mapped.
        f.setMd5("alt");
        f.setExtension("png");
        f.setInhalt(Base64.getEncoder().encodeToString(png));
        t.getFiles().add(f);
        q.getMoodleTexte().add(t);
        // Calls the mapping service directly, without HTTP, on a question that holds only this one
        // text with one file.
        ExportQuestionV1 e = exportMapService.map_v1(q);
        String md5 = ENCRYPT.md5(png);
        assertEquals(md5, e.getMoodleTexte().get(0).getFiles().get(0).getMd5());
        // The file is written to the image temp directory, named as MD5 plus "." plus the
        // extension, for example md5 + ".png".
        assertTrue(Files.exists(Path.of(mc.getImageServiceTempDir(), md5 + ".png")));
    }
}
