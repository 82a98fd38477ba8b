package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.dto.question.AnswerDTO;
import at.letto.data.dto.question.DatasetDefinitionDTO;
import at.letto.data.dto.question.KompetenzSubquestionDTO;
import at.letto.data.dto.question.MoodleFileDTO;
import at.letto.data.dto.question.MoodleTextDTO;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.SubQuestionDTO;
import at.letto.data.dto.question.list.SaveQuestionDto;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.QuestionEntity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

class QuestionControllerTest extends BaseTest {

    private static final String URL = "/data/auth/user/question/";

    private int category(String name) {
        CategoryEntity c = new CategoryEntity();
        c.setName(name);
        return repos.categoryEntityRepository.save(c).getId();
    }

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

    /** Frage mit zwei Subfragen, einem Text mit Datei und einem Datensatz */
    private QuestionDTO question(String name, int idCat, String text) {
        QuestionDTO q = new QuestionDTO();
        q.setName(name);
        q.setIdCategory(idCat);
        q.getSubQuestions().add(sub("a", 1, "R=U/I", "10"));
        q.getSubQuestions().add(sub("b", 4, "P=U*I"));
        MoodleTextDTO t = new MoodleTextDTO();
        t.setText(text);
        MoodleFileDTO f = new MoodleFileDTO();
        f.setMd5("md5-" + name);
        f.setFilename(name + ".png");
        t.getFiles().add(f);
        q.getMoodleTexte().add(t);
        DatasetDefinitionDTO ds = new DatasetDefinitionDTO();
        ds.setName("R");
        q.getDatasetDefinitions().add(ds);
        return q;
    }

    private JsonNode insert(QuestionDTO q, int pos) throws Exception {
        return postJson(URL + "insert_question", new SaveQuestionDto(q, pos, 0, 0, false, null)).get("dto");
    }

    @Test
    void insertAndLoad() throws Exception {
        int cat = category("Widerstand");
        JsonNode ins = insert(question("Ohm", cat, "<p>Berechne R</p>"), 0);
        int id = ins.get("id").asInt();
        assertTrue(id > 0);
        QuestionEntity stored = repos.questionEntityRepository.findById(id).orElseThrow();
        assertEquals(cat, stored.getCategory().getId());
        JsonNode q = postJson(URL + "load_question", id).get("dto");
        assertEquals("Ohm", q.get("name").asText());
        assertEquals(2, q.get("subQuestions").size());
        assertEquals("R=U/I", q.get("subQuestions").get(0).get("answers").get(0).get("answer").asText());
        assertEquals(2, q.get("subQuestions").get(0).get("answers").size());
        assertEquals("<p>Berechne R</p>", q.get("moodleTexte").get(0).get("text").asText());
        assertEquals("Ohm.png", q.get("moodleTexte").get(0).get("files").get(0).get("filename").asText());
        assertEquals("R", q.get("datasetDefinitions").get(0).get("name").asText());
    }
}
