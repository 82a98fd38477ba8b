/*
 * Queries and bulk changes for test questions, which point to a question, carry points and may
 * belong to a gruppeVonFragen. The searches find test questions whose question was answered in
 * finished testVersuch rows, and loadIdCategory maps a test question to its question's category.
 * Deleting a test question by hand needs its answers removed first, then its details, then the
 * test question itself, because the answer delete finds its rows through the details. Every
 * modifying method is a transactional bulk statement that leaves loaded entities unchanged.
 */
package at.letto.data.repository;

import at.letto.data.dto.PairIntInt;
import at.letto.data.entity.TestFrageEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface TestFrageEntityRepository extends JpaRepository<TestFrageEntity, Integer>, JpaSpecificationExecutor<TestFrageEntity> {

    /**
     * Pairs each test-question id with the test of a finished testVersuch that used it, skipping
     * test idTest. Example: question 4 used in finished tests 10 and 11, with idTest 10, yields
     * only pairs from test 11. Grouping by tf.id collapses the many details of one test question.
     */
    @Query("select distinct new at.letto.data.dto.PairIntInt(tf.id, tv.test.id) " +
            "from TestFrageEntity tf join tf.question q join tf.testDetails td join td.testVersuch tv " +
            "where tv.finished = true and tv.test.id != :idTest and q.id = :idQuestion group by tf.id")
    List<PairIntInt> searchClosedTestQuestions(@Param("idQuestion") int idQuestion, @Param("idTest") int idTest);

    /**
     * Same search without excluding any test.
     */
    @Query("select distinct new at.letto.data.dto.PairIntInt(tf.id, tv.test.id) " +
            "from TestFrageEntity tf join tf.question q join tf.testDetails td join td.testVersuch tv " +
            "where tv.finished = true and q.id = :idQuestion group by tf.id")
    List<PairIntInt> searchClosedTestQuestions(@Param("idQuestion") int idQuestion);

    /**
     * Category id of the question behind a test question, or null when no test question has that
     * id.
     */
    @Query("select q.category.id from TestFrageEntity tf join tf.question q where tf.id = :idTestfrage")
    Integer loadIdCategory(@Param("idTestfrage") int testFrageId);

    /**
     * Native bulk statement that points the listed test questions at another question, leaving
     * their details and answers as they are.
     */
    @Modifying
    @Transactional
    @Query(value = "update testFrage set idQuestion=:idQuestion WHERE id in :ids",  nativeQuery = true)
    void changeQuestionInTestfrage(@Param("ids") List<Integer> ids, @Param("idQuestion") int newQuestionId);

    @Modifying
    @Transactional
    @Query("update TestFrageEntity set points = :points where id = :id")
    void updateTestFragePoints(@Param("id") int id, @Param("points") double points);

    /**
     * Gives every test question of the group the same points in one statement.
     */
    @Modifying
    @Transactional
    @Query("update TestFrageEntity tf set tf.points = :points where tf.gruppeVonFragen.id = :idGruppe")
    void updateGruppierungPoints(@Param("idGruppe") int idGruppe, @Param("points") double points);

    @Modifying
    @Transactional
    @Query("delete from TestFrageEntity tf where tf.id = :id")
    void deleteTestFrage(@Param("id")int id);

    @Modifying
    @Transactional
    @Query("delete from TestDetailsEntity td where td.frage.id = :idTestFrage")
    void deleteTestDetails(@Param("idTestFrage") int idTestFrage);

    /**
     * Finds answers through testDetail.frage, so it must run before deleteTestDetails; once the
     * details are gone it matches nothing.
     */
    @Modifying
    @Transactional
    @Query("delete from TestAntwortEntity a where a.testDetail.frage.id = :idTestFrage")
    void deleteTestAnswers(@Param("idTestFrage") int idTestFrage);

    /**
     * Detaches one test question from its group; the group itself remains.
     */
    @Modifying
    @Transactional
    @Query("update TestFrageEntity tf set tf.gruppeVonFragen=null where tf.id = :idTestfrage")
    void removeTestfrageFromGruppierung(@Param("idTestfrage") int idTestfrage);

    /**
     * Detaches every member of the group in one statement.
     */
    @Modifying
    @Transactional
    @Query("update TestFrageEntity tf set tf.gruppeVonFragen=null where tf.gruppeVonFragen.id = :idGruppierung")
    void removeAllTestfragenFromGruppierung(@Param("idGruppierung") int idGruppierung);
}
