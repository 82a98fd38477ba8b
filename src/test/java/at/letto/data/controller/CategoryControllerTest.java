/*
 * Checks the category endpoints under U: inserting, loading, renaming, moving, sorting and
 * deleting categories, and managing the rights and competences attached to them. Rows are built
 * through the repositories, and requests go through postJson or post. Results are checked either
 * in the returned JSON or directly in the database with JdbcTemplate, which reads the order column
 * and the join tables. Most names are plain; a nanoTime stamp is added only for users and for the
 * path segment looked up by name.
 */
package at.letto.data.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.letto.data.BaseTest;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.MoodleRechteEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.SchuleEntity;
import at.letto.data.entity.SubquestionEntity;
import at.letto.data.entity.UserEntity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class CategoryControllerTest extends BaseTest {

    private static final String U = "/data/auth/user/category/";

    /**
     * Used to read the order column and the join tables the tests check.
     */
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Saves a category under parent, or with no parent when parent is null.
     */
    private CategoryEntity cat(String name, CategoryEntity parent) {
        CategoryEntity c = new CategoryEntity();
        c.setName(name);
        c.setParent(parent);
        return repos.categoryEntityRepository.save(c);
    }

    /**
     * Every field is posted as a string; returns the new category's id.
     */
    private int insert(int idParent, String name, int pos) throws Exception {
        return postJson(U + "insert_category", Map.of("idParent", "" + idParent, "name", name, "pos", "" + pos,
                "global", "false", "priv", "false", "link", "")).get("dto").get("id").asInt();
    }

    /**
     * Reads the categories_ORDER value of one category, which the tests compare as positions among
     * its siblings.
     */
    private Integer order(int id) {
        return jdbc.queryForObject("select categories_ORDER from category where ID=?", Integer.class, id);
    }

    /** Frage mit der angegebenen Zahl an Unterfragen; gibt die IDs der Unterfragen zurück */
    private List<Long> question(CategoryEntity c, int subs) {
        QuestionEntity q = new QuestionEntity();
        q.setName("Frage");
        q.setCategory(c);
        // The sub-questions only enter the question's list. Their ids are read from the saved
        // question, so each id is set after the save.
        for (int i = 0; i < subs; i++) {
            SubquestionEntity s = new SubquestionEntity();
            s.setParent(q);
            q.getSubQuestions().add(s);
        }
        return repos.questionEntityRepository.save(q).getSubQuestions().stream().map(SubquestionEntity::getId).toList();
    }

    private UserEntity user() {
        UserEntity u = new UserEntity();
        // nanoTime keeps the names of users made within one test distinct.
        u.setName("rechte" + System.nanoTime());
        u.setPasswort("pw");
        return repos.userEntityRepository.save(u);
    }

    /**
     * Returns the new right's id from the dto.
     */
    private int addRecht(int idUser, int idCategory, boolean change, boolean delete, boolean insert) throws Exception {
        return postJson(U + "add_rechte", Map.of("idUser", idUser, "idCategory", idCategory, "change", change,
                "delete", delete, "insert", insert)).get("dto").asInt();
    }

    private List<Integer> kompetenzen(int idCategory) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Collects the idThema of each competence in the order of the answer.
        postJson(U + "load_kompetenzen", idCategory).get("dto").forEach(k -> ids.add(k.get("idThema").asInt()));
        return ids;
    }

    /**
     * Posts the full list for the category; the tests show that a second call replaces the first
     * list.
     */
    private void saveKompetenzen(int idCategory, int... themen) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int t : themen) list.add(Map.of("idCategory", idCategory, "idThema", t, "name", ""));
        post(U + "save_kompetenzen", Map.of("idCategory", idCategory, "kompetenzen", list));
    }

    /**
     * The themes linked to one sub-question, sorted by kompetenzID so the comparison is stable.
     */
    private List<Integer> themenOf(long idSubquestion) {
        return jdbc.queryForList("select kompetenzID from kompetenz_subquestion where subQuestionsID=? order by kompetenzID",
                Integer.class, idSubquestion);
    }

    @Test
    void insertCategoryAtPosition() throws Exception {
        CategoryEntity p = cat("Eltern", null);
        // A takes position 0, then B inserted at 0 pushes A to 1, and C with pos 7, beyond the
        // end, lands at 2 after the last sibling.
        int a = insert(p.getId(), "A", 0);
        int b = insert(p.getId(), "B", 0);
        int c = insert(p.getId(), "C", 7);
        assertEquals(List.of(1, 0, 2), List.of(order(a), order(b), order(c)));
        assertEquals(p.getId(), repos.categoryEntityRepository.findById(b).orElseThrow().getParent().getId());
    }

    @Test
    void loadAllAndById() throws Exception {
        CategoryEntity p = cat("Wurzel", null);
        CategoryEntity c = cat("Mit Frage", p);
        question(c, 1);
        // questionsInCategory counts the one question added before. The unknown id -5 gives a null
        // dto.
        JsonNode one = postJson(U + "cat_load_by_id", c.getId()).get("dto");
        assertEquals("Mit Frage", one.get("name").asText());
        assertEquals(p.getId(), one.get("idParent").asInt());
        assertEquals(1, one.get("questionsInCategory").asInt());
        assertTrue(postJson(U + "cat_load_by_id", -5).get("dto").isNull());
        List<Integer> all = new ArrayList<>();
        postJson(U + "cat_load_all", "").get("dto").forEach(x -> all.add(x.get("id").asInt()));
        assertTrue(all.containsAll(List.of(p.getId(), c.getId())));
    }

    @Test
    void loadByPath() throws Exception {
        List<Integer> roots = new ArrayList<>();
        repos.categoryEntityRepository.findRoot().forEach(r -> roots.add(r.getId()));
        // Reuses the first root that findRoot returns, or else makes one; the path / is expected
        // to resolve to it.
        CategoryEntity root = roots.isEmpty() ? cat("Root", null) : repos.categoryEntityRepository.findById(roots.get(0)).orElseThrow();
        String name = "Pfad" + System.nanoTime();
        CategoryEntity kind = cat("Kind", cat(name, root));
        // The empty segment between two slashes is skipped, so the double slash still reaches
        // Kind. A missing last segment gives a null dto.
        assertEquals(kind.getId(), postJson(U + "cat_load_by_path", "/" + name + "//Kind").get("dto").get("id").asInt());
        assertTrue(postJson(U + "cat_load_by_path", "/" + name + "/Fehlt").get("dto").isNull());
        assertEquals(root.getId(), postJson(U + "cat_load_by_path", "/").get("dto").get("id").asInt());
    }

    @Test
    void renameCategory() throws Exception {
        CategoryEntity c = cat("Alt", null);
        post(U + "rename_category", Map.of("id", "" + c.getId(), "name", "Neu"));
        assertEquals("Neu", repos.categoryEntityRepository.findById(c.getId()).orElseThrow().getName());
    }

    @Test
    void setPrivate() throws Exception {
        CategoryEntity c = cat("Privat", null);
        // The flag is posted as the string true.
        post(U + "category_set_priv", Map.of("id", "" + c.getId(), "priv", "true"));
        assertTrue(repos.categoryEntityRepository.findById(c.getId()).orElseThrow().getPrivateCategory());
    }

    @Test
    void einheit() throws Exception {
        CategoryEntity c = cat("Einheit", null);
        post(U + "einheit", Map.of("id", "" + c.getId(), "ehKorr", "m/s", "eh", "true"));
        CategoryEntity e = repos.categoryEntityRepository.findById(c.getId()).orElseThrow();
        assertEquals("m/s", e.getEinheitenKorrText());
        assertTrue(e.getEinheitenKorr());
    }

    @Test
    void moveCategory() throws Exception {
        CategoryEntity von = cat("Von", null), ziel = cat("Ziel", null);
        CategoryEntity x = cat("X", von), y = cat("Y", ziel);
        // The order list gives the target's children in their new order, y then x, which become
        // positions 0 and 1.
        post(U + "move_category", Map.of("idCat", x.getId(), "idZiel", ziel.getId(), "order", List.of(y.getId(), x.getId())));
        assertEquals(ziel.getId(), repos.categoryEntityRepository.findById(x.getId()).orElseThrow().getParent().getId());
        assertEquals(List.of(0, 1), List.of(order(y.getId()), order(x.getId())));
    }

    @Test
    void sortOrderCategory() throws Exception {
        CategoryEntity p = cat("Sortiert", null);
        int a = cat("A", p).getId(), b = cat("B", p).getId(), c = cat("C", p).getId();
        // The posted list sets the positions: c 0, a 1, b 2. msg is empty on success.
        assertEquals("", postJson(U + "sort_order_category", List.of(c, a, b)).get("msg").asText());
        assertEquals(List.of(1, 2, 0), List.of(order(a), order(b), order(c)));
    }

    @Test
    void deleteCategoryRefusedWithoutForce() throws Exception {
        CategoryEntity mitFrage = cat("Mit Frage", null), mitKind = cat("Mit Kind", null), leer = cat("Leer", null);
        question(mitFrage, 1);
        cat("Kind", mitKind);
        // A category with a question and one with a child are both refused without force and kept;
        // the empty one is deleted.
        for (CategoryEntity c : List.of(mitFrage, mitKind)) {
            assertEquals("categoryNotEmpty", postJson(U + "delete_category", Map.of("id", "" + c.getId(), "force", "false")).get("msg").asText());
            assertTrue(repos.categoryEntityRepository.existsById(c.getId()));
        }
        post(U + "delete_category", Map.of("id", "" + leer.getId(), "force", "false"));
        assertFalse(repos.categoryEntityRepository.existsById(leer.getId()));
    }

    /** Mit force fallen die Fragen, Rechte und Kompetenzen der Kategorie mit */
    @Test
    void deleteCategoryWithForce() throws Exception {
        CategoryEntity c = cat("Voll", null);
        List<Long> subs = question(c, 2);
        // One right with all flags and one with none, then two competence saves whose second
        // replaces the first.
        int r1 = addRecht(user().getId(), c.getId(), true, true, true);
        int r2 = addRecht(user().getId(), c.getId(), false, false, false);
        saveKompetenzen(c.getId(), 1, 2);
        saveKompetenzen(c.getId(), 2, 3);
        // eine Schule der Kategorie bleibt, nur ihre Verknüpfung fällt
        SchuleEntity schule = new SchuleEntity();
        schule.setCategories(new ArrayList<>(List.of(c)));
        int idSchule = repos.schuleEntityRepository.save(schule).getId();
        // The checks read the sub-questions, the rights and the join table schule_category
        // directly after the forced delete.
        JsonNode res = postJson(U + "delete_category", Map.of("id", "" + c.getId(), "force", "true"));
        assertEquals("", res.get("msg").asText());
        assertFalse(repos.categoryEntityRepository.existsById(c.getId()));
        assertFalse(repos.subquestionEntityRepository.existsById(subs.get(0)));
        assertFalse(repos.moodleRechteEntityRepository.existsById(r1) || repos.moodleRechteEntityRepository.existsById(r2));
        assertTrue(repos.schuleEntityRepository.existsById(idSchule));
        assertEquals(0, jdbc.queryForObject("select count(*) from schule_category where schulen_ID=?", Integer.class, idSchule));
    }

    @Test
    void addAndLoadRechte() throws Exception {
        CategoryEntity c = cat("Rechte", null);
        UserEntity u = user();
        int r1 = addRecht(u.getId(), c.getId(), true, false, true);
        int r2 = addRecht(user().getId(), c.getId(), false, true, false);
        // load_recht reports the three flags and the user's name. The unknown id -1 gives a null
        // dto.
        JsonNode r = postJson(U + "load_recht", r1).get("dto");
        assertEquals(List.of(u.getId(), c.getId()), List.of(r.get("idUser").asInt(), r.get("idCategory").asInt()));
        assertEquals(List.of(true, false, true), List.of(r.get("change").asBoolean(), r.get("delete").asBoolean(), r.get("insert").asBoolean()));
        assertEquals(u.getName(), r.get("user").asText());
        assertTrue(postJson(U + "load_recht", -1).get("dto").isNull());
        List<Integer> inCat = new ArrayList<>(), all = new ArrayList<>();
        postJson(U + "load_rechte_category", c.getId()).get("dto").forEach(x -> inCat.add(x.get("id").asInt()));
        postJson(U + "load_rechte_all", "").get("dto").forEach(x -> all.add(x.get("id").asInt()));
        // Exactly the two rights of this category are listed, and load_rechte_all contains both of
        // them.
        assertEquals(2, inCat.size());
        assertTrue(inCat.containsAll(List.of(r1, r2)));
        assertTrue(all.containsAll(inCat));
    }

    @Test
    void changeRechte() throws Exception {
        CategoryEntity c = cat("Ändern", null);
        int idUser = user().getId();
        int id = addRecht(idUser, c.getId(), false, false, false);
        // change_rechte posts every field again, with change and insert switched on.
        post(U + "change_rechte", Map.of("id", id, "idUser", idUser, "idCategory", c.getId(), "change", true, "delete", false, "insert", true));
        MoodleRechteEntity r = repos.moodleRechteEntityRepository.findById(id).orElseThrow();
        assertEquals(List.of(true, false, true), List.of(r.getQChange(), r.getQDelete(), r.getQInsert()));
    }

    @Test
    void delRecht() throws Exception {
        int id = addRecht(user().getId(), cat("Löschen", null).getId(), true, true, true);
        post(U + "del_recht", Map.of("id", id));
        assertFalse(repos.moodleRechteEntityRepository.existsById(id));
    }

    @Test
    void saveAndLoadKompetenzen() throws Exception {
        int c = cat("Kompetenzen", null).getId();
        // The second save replaces 11 and 12 by 12 and 13, in the listed order.
        saveKompetenzen(c, 11, 12);
        assertEquals(List.of(11, 12), kompetenzen(c));
        saveKompetenzen(c, 12, 13);
        assertEquals(List.of(12, 13), kompetenzen(c));
    }

    @Test
    void setSingleKompetenz() throws Exception {
        CategoryEntity c = cat("Einzeln", null);
        // Three sub-questions spread over two questions of the same category.
        List<Long> subs = new ArrayList<>(question(c, 2));
        subs.addAll(question(c, 1));
        // With clear true, the call sets theme 42. The next call, with clear false, adds 43, so
        // each sub-question holds 42 and 43 and the category stores 43. Posting the first map
        // again clears back to 42 alone.
        Map<String, Object> komp = Map.of("idCategory", c.getId(), "clear", true, "level", "Grundlagen", "idThema", 42);
        assertEquals("", postJson(U + "set_single_kompetenz", komp).get("msg").asText());
        assertEquals("", postJson(U + "set_single_kompetenz", Map.of("idCategory", c.getId(), "clear", false, "level", "Grundlagen", "idThema", 43)).get("msg").asText());
        subs.forEach(s -> assertEquals(List.of(42, 43), themenOf(s)));
        assertEquals(43, repos.categoryEntityRepository.findById(c.getId()).orElseThrow().getIdKompetenz());
        post(U + "set_single_kompetenz", komp);
        subs.forEach(s -> assertEquals(List.of(42), themenOf(s)));
    }
}
