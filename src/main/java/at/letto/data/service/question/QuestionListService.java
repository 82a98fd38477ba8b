/*
 * Manages the order and lifetime of questions within a category and builds list views of them. New
 * or cloned questions go through insQuestionInPos. It saves the entity, splices its id into the
 * category's current id list and writes every position back in one native MySQL upsert. The other
 * sort methods rewrite order columns the same way, numbering the given list 0..n-1. The two load
 * methods merge several repository result sets into one id-keyed map of list DTOs. Native updates
 * bypass JPA, so entity state cached by the EntityManager can be stale until evicted.
 */
package at.letto.data.service.question;

import at.letto.data.dto.PairIntInt;
import at.letto.data.dto.question.QuestionDTO;
import at.letto.data.dto.question.list.QuestionKompetenzDTO;
import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.dto.question.list.QuestionUsedInTestsDTO;
import at.letto.data.entity.ActivityEntity;
import at.letto.data.entity.CategoryEntity;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.QuestioncommentEntity;
import at.letto.data.mapper.CycleAvoidingMappingContext;
import at.letto.data.repository.QuestionEntityRepository;
import at.letto.data.repository.repositoryGroups.AllRepositories;
import at.letto.tools.Datum;
import at.letto.tools.Listen;
import at.letto.tools.enums.QuestionType;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.transaction.Transactional;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionListService {

    @Inject
    EntityManager em;

    @Autowired
    private AllRepositories allRepositories;

    @Autowired
    private QuestionEntityRepository questionRepository;
    @Autowired
    private QuestionService questionService;

    @Transactional
    public QuestionDTO insertQuestion(QuestionDTO qu, int pos) {
        // The DTO becomes a detached entity, and a fresh cycle context is used for each call. The
        // DTO's category id is passed separately because insQuestionInPos sets the category
        // itself.
        QuestionEntity q = QuestionMapper.service.map(qu, new CycleAvoidingMappingContext());
        return insQuestionInPos(q, qu.getIdCategory(), pos);
    }

    /**
     * Builds a minimal DTO with only type, name and category. It then goes through the same
     * insertion path, so pos has the same meaning as there.
     */
    public QuestionDTO insertQuestion(QuestionType typ, int idCategory, String name, int pos) {
        QuestionDTO qu = new QuestionDTO();
        qu.setQuestionType(typ);
        qu.setName(name);
        qu.setIdCategory(idCategory);
        return insertQuestion(qu, pos);
    }

    @Transactional
    public List<QuestionListDTO> sortQuestions(int idCategory, int idTest) {
        // Sorting by name replaces the category's stored order. orderCol on each returned DTO
        // reflects the new order after sortInDatabase.
        List<QuestionListDTO> list = loadQuestionsInCategory(idCategory, idTest);
        list.sort(Comparator.comparing(QuestionListDTO::getName));
        sortInDatabase(list);
        return list;
    }

    @Transactional
    public String sortInDatabase(List<QuestionListDTO> list) {
        // Positions are renumbered from the list index before the SQL is built, so the caller's
        // list order is the new order. Rows whose id already exists only get questionList_ORDER
        // updated by the upsert.
        for (int i = 0; i < list.size(); i++) list.get(i).setOrderCol(i);
        String upd = Listen.sqlUpdateSort(list, QuestionListDTO::getOrderCol);
        String sql = "INSERT into question (id, questionList_ORDER) VALUES " + upd + " ON DUPLICATE KEY UPDATE questionList_ORDER = VALUES(questionList_ORDER);";
        em.createNativeQuery(sql).executeUpdate();
        return "";
    }

    @Transactional
    public String execNativeQuery(String sql) {
        em.createNativeQuery(sql).executeUpdate();
        return "";
    }

    @Transactional
    public String sortActivitiesFolder(List<ActivityEntity> childs) {
        // Same scheme as sortInDatabase, applied to activity rows and their folder_ORDER column.
        for (int i = 0; i < childs.size(); i++) childs.get(i).setFolderOrder(i);
        String upd = Listen.sqlUpdateSort(childs, ActivityEntity::getFolderOrder);
        String sql = "INSERT into activity (id, folder_ORDER) VALUES " + upd + " ON DUPLICATE KEY UPDATE folder_ORDER = VALUES(folder_ORDER);";
        em.createNativeQuery(sql).executeUpdate();
        return "";
    }

    @Transactional
    public String sortActivitiesLk(List<ActivityEntity> childs) {
        // Writes the index-based positions into activities_ORDER instead of folder_ORDER.
        for (int i = 0; i < childs.size(); i++) childs.get(i).setFolderOrder(i);
        String upd = Listen.sqlUpdateSort(childs, ActivityEntity::getFolderOrder);
        String sql = "INSERT into activity (id, activities_ORDER) VALUES " + upd + " ON DUPLICATE KEY UPDATE activities_ORDER = VALUES(activities_ORDER);";
        em.createNativeQuery(sql).executeUpdate();
        return "";
    }

    public QuestionDTO deleteQuestion(int idQuestion) {
        // The DTO is loaded before deletion so it can be returned. A question still referenced by
        // tests is only detached from its category, with its category set to null; otherwise the
        // row is deleted.
        QuestionDTO q = questionService.loadQuestion(idQuestion);
        if (questionRepository.countTestQuestions(idQuestion) > 0)
            questionRepository.changeCategory(idQuestion, null);
        else
            questionRepository.deleteById(idQuestion);
        // An id of 0 in the returned DTO marks that it no longer stands for a question in the
        // category.
        q.setId(0);
        return q;
    }

    public List<QuestionUsedInTestsDTO> loadUsedTestsForQuestion(int idQuestion) {
        return questionRepository.loadUsedTestsForQuestion(idQuestion);
    }

    private QuestionDTO insQuestionInPos(QuestionEntity q, int idCategory, int pos) {
        // The category's current ids are read before saving, so the new question's id is not yet
        // among them.
        List<Integer> ids = questionRepository.loadQuestionIDs(idCategory);
        CategoryEntity c = new CategoryEntity(); c.setId(idCategory); q.setCategory(c);
        // For a LinkedQuestion, idUser is used as the id to look up an existing comment. Its
        // message and icon are copied into a new comment owned by this question. If no comment is
        // found, the question's comment is cleared.
        if (q.getQuestionType()==QuestionType.LinkedQuestion && q.getIdUser()!=null) {
            long id = q.getIdUser();
            QuestioncommentEntity comm = questionRepository.findQuestionComment((int) id);
            QuestioncommentEntity co = null;
            if (comm!=null) {
                co = new QuestioncommentEntity();
                co.setQuestion(q);
                co.setMessage(comm.getMessage());
                co.setIcon(comm.getIcon());
            }
            q.setQuestionComment(co);
        }
        // Setze die Bindung des Kommentars zu seiner Frage
        if (q.getQuestionComment()!=null) q.getQuestionComment().setQuestion(q);
        // save question
        q = questionRepository.save(q);
        // bring questions in correct order
        int id = q.getId();
        // A pos inside the list inserts there, and anything else appends. For example, ids [5,7,9]
        // with new id 12 and pos 1 give [5,12,7,9], stored as orders 0..3. pos -1 or 3 gives
        // [5,7,9,12].
        if (pos>=0 && pos<ids.size()) ids.add(pos, id); else ids.add(id);
        List<PairIntInt> idsSorted = new Vector<>();
        for (int i=0; i<ids.size(); i++) idsSorted.add(new PairIntInt(ids.get(i), i));
        String upd = Listen.sqlUpdateSort(idsSorted, PairIntInt::getVal2);
        String sql = "INSERT into question (id, questionList_ORDER) VALUES " + upd + " ON DUPLICATE KEY UPDATE questionList_ORDER = VALUES(questionList_ORDER);";
        try {
            // A failed order update is only printed; the saved question is still returned.
            em.createNativeQuery(sql).executeUpdate();
        } catch (Exception e) { e.printStackTrace(); }
        catch (Throwable t) { t.printStackTrace(); }
        // remove object from EntityManager cache
        em.getEntityManagerFactory().getCache().evict(QuestionEntity.class);
        //--------------------------------------------
        // Rückgabe
        //--------------------------------------------
        return QuestionMapper.service.mapDto(q, new CycleAvoidingMappingContext());
    }

    @Transactional
    public QuestionDTO cloneQuestion(int idQuestion, int idCategory, int pos) {
        // The clone is built for the target category and then placed at pos exactly like a new
        // question.
        QuestionEntity q = questionService.cloneQuestionEntity(idQuestion, idCategory, true);
        return insQuestionInPos(q, idCategory, pos);
    }



    //------------------------------------------------------------------------------------------------

    /**
     * Lädt alle Fragen zu einer Kategory mit Kommentaren und Kompetenzen,
     * bei idTest größer 0 zusätzlich die Tests, in denen die Fragen verwendet wurden
     * @param idCateg  Kategorie
     * @param idTest   Test, zu dem die Verwendungen geladen werden
     * @return         Liste der Fragen in der Reihenfolge der Kategorie
     */
    public List<QuestionListDTO> loadQuestionsInCategory(int idCateg, int idTest) {
        // A LinkedHashMap keeps the repository's row order and gives id lookup for the merges
        // below. A repeated id overwrites the value but keeps its first position.
        Map<Integer, QuestionListDTO> qMap = questionRepository.loadQuestionList(idCateg).stream().collect(LinkedHashMap::new, (map, item) -> map.put(item.getId(), item), Map::putAll);
        // Kommentare lesen
        questionRepository.loadQuestionComments(qMap.keySet()).forEach(c->{
            try {
                // Comments for ids missing from the map throw here and are silently skipped.
                qMap.get(c.getIdQuestion()).setQuestionComment(c);
            } catch (Exception e) { }
        });
        // Kompetenzen lesen
        questionRepository.loadQuestionKompetenzen(qMap.keySet()).forEach(k->{
            try {
                List<QuestionKompetenzDTO> kl = qMap.get(k.getIdQuestion()).getKompetenzen();
                // The contains check relies on the DTO's equals to drop repeated competence rows
                // from the join.
                if (!kl.contains(k)) kl.add(k);
            } catch (Exception e) { }
        });
        // Bei Bedarf die Testinformationen lesen
        if (idTest>0) {
            questionRepository.loadUsedTestsInGegenstand(qMap.keySet(), idTest).forEach(k->{
                try {
                    // Each usage is stored as the test text followed by the formatted date in
                    // parentheses.
                    qMap.get(k.getIdQuestion()).getUsedInTests().add(k.getTest() + " (" + Datum.formatSimple(k.getDatum()) + ")");
                } catch(Exception e) { }
            });
        }
        Vector<QuestionListDTO> ret = new Vector<>(qMap.values());
        // orderCol is set to the map position, so it matches the category order returned by the
        // repository.
        for (int i=0; i<ret.size(); i++) ret.get(i).setOrderCol(i);
        return ret;
    }


    /**
     * Lädt alle Fragen mit Kommentaren und Kompetenzen
     * @return Fragen gruppiert nach der ID ihrer Kategorie
     */
    public Map<Integer, List<QuestionListDTO>> loadAllQuestions() {
        // Same merge as loadQuestionsInCategory, but over all questions. Here unknown ids are
        // checked explicitly instead of relying on the exception.
        Map<Integer, QuestionListDTO> qMap = questionRepository.loadQuestionListAll().stream().collect(LinkedHashMap::new, (map, item) -> map.put(item.getId(), item), Map::putAll);
        // Kommentare lesen
        questionRepository.loadAllQuestionComments().forEach(c->{
            try {
                if (qMap.containsKey(c.getIdQuestion()))
                    qMap.get(c.getIdQuestion()).setQuestionComment(c);
            } catch (Exception e) { }
        });
        // Kompetenzen lesen
        questionRepository.loadQuestionKompetenzenAll().forEach(k->{
            try {
                if (qMap.containsKey(k.getIdQuestion())) {
                    List<QuestionKompetenzDTO> kl = qMap.get(k.getIdQuestion()).getKompetenzen();
                    if (!kl.contains(k)) kl.add(k);
                }
            } catch (Exception e) { }
        });
        Vector<QuestionListDTO> ret = new Vector<>(qMap.values());
        for (int i=0; i<ret.size(); i++) ret.get(i).setOrderCol(i);
        // The result is grouped by category id. orderCol was assigned across all questions, not
        // per category, though each group keeps its relative order.
        return ret.stream().collect(Collectors.groupingBy(QuestionListDTO::getIdCategory));
    }

}
