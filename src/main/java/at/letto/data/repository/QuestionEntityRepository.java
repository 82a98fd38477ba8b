/*
 * Reads and changes questions of a category and their linked data: list DTOs, comments, competence
 * rows, sub-question ids and the tests that use a question. Read queries build DTOs directly with
 * JPQL constructor expressions, so each DTO needs a constructor matching the selected values in
 * order. The update and delete methods are bulk statements, each marked @Transactional so it joins
 * a caller's transaction or opens one. They go straight to the database and leave entities already
 * loaded in the persistence context with their old values. Native queries name the table and
 * columns directly, so they follow the schema rather than the entity mapping.
 */
package at.letto.data.repository;

import at.letto.data.dto.question.list.QuestionCommentDTO;
import at.letto.data.dto.question.list.QuestionKompetenzDTO;
import at.letto.data.dto.question.list.QuestionListDTO;
import at.letto.data.dto.question.list.QuestionUsedInGegenstandDTO;
import at.letto.data.dto.question.list.QuestionUsedInTestsDTO;
import at.letto.data.entity.QuestionEntity;
import at.letto.data.entity.QuestioncommentEntity;

import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface QuestionEntityRepository extends JpaRepository<QuestionEntity, Integer> ,JpaSpecificationExecutor<QuestionEntity> {
    /**
     * Shared constructor expression for both list queries; its seven arguments must keep the order
     * of the QuestionListDTO constructor, with the category id last.
     */
    String questListDto =  "new at.letto.data.dto.question.list.QuestionListDTO(q.id, q.name, q.licenceKey, q.hidden, q.questionType, q.idUser, c.id)";

    /**
     * The inner join on category drops questions without a category, and orderColumn gives the
     * rows in list order.
     */
    @Query("select "+questListDto+" from QuestionEntity q join q.category c where c.id = :idCateg order by q.orderColumn")
    List<QuestionListDTO> loadQuestionList(@Param("idCateg") int idCategory);

    /**
     * Same projection as loadQuestionList but across every category; questions without a category
     * are still left out by the inner join.
     */
    @Query("select "+questListDto+" from QuestionEntity q join q.category c order by q.orderColumn")
    List<QuestionListDTO> loadQuestionListAll();

    /**
     * Counts questions with the given id, so 0 means absent; a count query always returns a value,
     * never null.
     */
    @Query("select count(q) from QuestionEntity q where q.id=:id")
    Long checkIfPresent(@Param("id") int idQuestion);

    /**
     * Comments for a batch of questions, returned as one flat list in which each DTO carries its
     * question id for grouping.
     */
    @Query( "select new at.letto.data.dto.question.list.QuestionCommentDTO(c.id, c.question.id, c.message, c.icon) from QuestioncommentEntity c where c.question.id in :ids")
    List<QuestionCommentDTO> loadQuestionComments(@Param("ids") Set<Integer> questionIds);

    /**
     * The path c.question.category is an inner join, so comments of questions without a category,
     * or with a category id of 0 or less, are excluded.
     */
    @Query( "select new at.letto.data.dto.question.list.QuestionCommentDTO(c.id, c.question.id, c.message, c.icon) from QuestioncommentEntity c where c.question.category.id > 0")
    List<QuestionCommentDTO> loadAllQuestionComments();

    /**
     * Competence rows hang on sub-questions, so k.parent.parent reaches the owning question;
     * distinct removes duplicate rows.
     */
    @Query( "select distinct new at.letto.data.dto.question.list.QuestionKompetenzDTO(k.id, k.parent.parent.id, k.idKompetenz, '', k.level) " +
            "from SubQuestionKompetenzEntity k " +
            "where k.parent.parent.id in :ids")
    List<QuestionKompetenzDTO> loadQuestionKompetenzen(@Param("ids") Set<Integer> questionIds);

    @Query( "select distinct new at.letto.data.dto.question.list.QuestionKompetenzDTO(k.id, k.parent.parent.id, k.idKompetenz, '', k.level) " +
            "from SubQuestionKompetenzEntity k where k.parent.parent.id > 0")
    List<QuestionKompetenzDTO> loadQuestionKompetenzenAll();

    /**
     * Ids of the sub-questions of every question in the category; the List<Long> is the type
     * deleteKompetenzen takes, so the two can be chained.
     */
    @Query("select sq.id from QuestionEntity q join q.subQuestions sq join q.category c where c.id = :idCat")
    List<Long> loadSubQuestionIDs(@Param("idCat") int idCategory);

    /**
     * The cross join with TestsEntity t2 keeps only activities whose idLk equals that of the
     * activity of test idTests. Example: question 5 used in activity A whose idLk is 7, and test
     * idTests whose activity also has idLk 7, gives the row (5, A, test date).
     */
    @Query( "select distinct new at.letto.data.dto.question.list.QuestionUsedInGegenstandDTO(q.id, a.name, t.testDatum) " +
            "from ActivityEntity a join a.test t join t.testGruppe g join g.testFragen f join f.question q, " +
            "TestsEntity t2 join t2.activity a2 " +
            "where q.id in :ids and t2.id=:idTests and a.idLk = a2.idLk")
    List<QuestionUsedInGegenstandDTO> loadUsedTestsInGegenstand(@Param("ids") Set<Integer> questionIds, @Param("idTests") int idTests);

    /**
     * Each activity is matched to its LehrerKlasseEntity through idLk to add lk.gegenstand.kuerzel
     * and lk.user.name for every test that uses the question.
     */
    @Query( "select distinct new at.letto.data.dto.question.list.QuestionUsedInTestsDTO(q.id, t.id, g.id, a.name, lk.gegenstand.kuerzel, lk.user.name, a.name, t.testDatum) " +
            "from ActivityEntity a join a.test t join t.testGruppe g join g.testFragen f join f.question q, LehrerKlasseEntity lk " +
            "where lk.id = a.idLk and q.id in :idQuestion")
    List<QuestionUsedInTestsDTO> loadUsedTestsForQuestion(@Param("idQuestion") int idQuestion);

    /**
     * Number of test-question rows that point to this question; 0 means no test uses it.
     */
    @Query("select count(f) from TestFrageEntity f join f.question q where q.id = :idQuestion")
    Long countTestQuestions(@Param("idQuestion") int idQuestion);

    /**
     * Native query ordered by questionList_ORDER, the column that setListPos writes.
     */
    @Query(value = "select q.id from question q where q.idCategory = :idCateg order by q.questionList_ORDER", nativeQuery = true)
    List<Integer> loadQuestionIDs(@Param("idCateg") int idCategory);

    /**
     * LIKE without wildcards matches only names equal to lizenz; each matching row adds one text
     * to the list.
     */
    @Query("select x.text from GlobalconfigEntity x where x.name like 'lizenz'")
    List<String> findLizenzen();

    /**
     * Bulk delete by sub-question ids, for example the result of loadSubQuestionIDs; as a JPQL
     * bulk statement it skips entity cascades.
     */
    @Modifying
    @Transactional
    @Query("delete from SubQuestionKompetenzEntity sk " +
            "WHERE sk.parent.id in :ids")
    void deleteKompetenzen(@Param("ids") List<Long> subQuestionIds);

    /**
     * A null newCategory writes SQL NULL into idCategory.
     */
    @Modifying
    @Transactional
    @Query(value = "update question set idCategory=:idCategory WHERE id=:id", nativeQuery = true)
    void changeCategory(@Param("id")int questionId, @Param("idCategory")Integer newCategory );

    /**
     * Sets abzug on all listed questions in one statement; the overload below does the same for a
     * single id.
     */
    @Modifying
    @Transactional
    @Query("update QuestionEntity set abzug=:penalty WHERE id in:ids")
    void changePenalty(@Param("ids") List<Integer> questionIds, @Param("penalty") String penalty);

    @Modifying
    @Transactional
    @Query("update QuestionEntity set abzug=:penalty WHERE id= :id")
    void changePenalty(@Param("id") int questionId, @Param("penalty") String penalty);

    @Modifying
    @Transactional
    @Query(value = "update question set questionList_ORDER=:order WHERE id=:id", nativeQuery = true)
    void setListPos(@Param("id") int questionId, @Param("order") int order);

    /**
     * Renames every question whose idUser equals parentId, so all rows linked to that parent end
     * up with the same name.
     */
    @Modifying
    @Transactional
    @Query(value = "update question set name=:name WHERE idUser=:id", nativeQuery = true)
    void changeLinkedQuestionNames(@Param("id") int parentId,  @Param("name") String questionName);

    /**
     * Returns the comment entity of the question, or null when the question does not exist or has
     * no comment.
     */
    @Query("select q.questionComment from QuestionEntity q where q.id=:id")
    QuestioncommentEntity findQuestionComment(@Param("id") int id);

}
