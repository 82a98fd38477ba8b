/*
 * Loads and writes test details, each tied to a TestFrageEntity through frage and to a
 * testVersuch, holding answer JSON, dataset, feedback and files. Four queries build the same
 * TestDetailDto and differ only in their filter: one detail, all details of a test, of a test
 * question or of a testVersuch. A lighter TestDetailAndAnswer projection reads only id and answer
 * JSON, and updateAnswersInTdJson writes such an object back. Answer history is kept in
 * TestAntwortEntity rows; the latest one for a detail is the row with the highest timestamp. The
 * updates are bulk statements that bypass the persistence context.
 */
package at.letto.data.repository;

import at.letto.data.dto.tests.TestDetailDto;
import at.letto.data.dto.tests.score.TestDetailAndAnswer;
import at.letto.data.entity.TestAntwortEntity;
import at.letto.data.entity.TestDetailsEntity;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface TestDetailsEntityRepository extends JpaRepository<TestDetailsEntity, Integer>, JpaSpecificationExecutor<TestDetailsEntity> {

    /**
     * Inner joins on frage and testVersuch require both links, while the left join keeps details
     * without a feedback document, whose feedback values then come back null. CONCAT joins md5 and
     * typ with a dot, so md5 ab12 and typ pdf give ab12.pdf; the student name is surname, a space,
     * then first name. The Optional is empty when no detail has the id.
     */
    @Query(value =  "select distinct " +
            " new at.letto.data.dto.tests.TestDetailDto(td.id, v.id, v.test.id, td.testVersuch.user.id, " +
                    "f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson," +
                    " td.selektor, td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, " +
                    "f.question.name, td.filesForDetail, CONCAT(v.user.nachname,' ',v.user.vorname)) " +
            "from TestDetailsEntity td join td.frage f join td.testVersuch v left join td.feedbackDocument feedback "+
            "where td.id = :idTestDetail")
    Optional<TestDetailDto> findTestDetail(@Param("idTestDetail") int idTestDetail);

    /**
     * Same DTO for every detail of all testVersuch rows of the given test.
     */
    @Query(value =  "select distinct " +
            " new at.letto.data.dto.tests.TestDetailDto(td.id, v.id, v.test.id, td.testVersuch.user.id, " +
            "f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson," +
            " td.selektor, td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, " +
            "f.question.name, td.filesForDetail, CONCAT(v.user.nachname,' ',v.user.vorname)) " +
            "from TestDetailsEntity td join td.frage f join td.testVersuch v left join td.feedbackDocument feedback "+
            "where v.test.id = :idTest")
    List<TestDetailDto> findTestDetailsByTestId(@Param(value="idTest")int idTest);

    /**
     * Same DTO for every detail of one test question, across all testVersuch rows.
     */
    @Query(value =  "select distinct " +
            " new at.letto.data.dto.tests.TestDetailDto(td.id, v.id, v.test.id, td.testVersuch.user.id, " +
            "f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson," +
            " td.selektor, td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, " +
            "f.question.name, td.filesForDetail, CONCAT(v.user.nachname,' ',v.user.vorname)) " +
            "from TestDetailsEntity td join td.frage f join td.testVersuch v left join td.feedbackDocument feedback "+
            "where f.id = :idTestFrage")
    List<TestDetailDto> findTestDetailsByTestFrageId(@Param(value="idTestFrage")int idTestFrage);

    /**
     * Same DTO for the details of a single testVersuch.
     */
    @Query(value =  "select distinct " +
            " new at.letto.data.dto.tests.TestDetailDto(td.id, v.id, v.test.id, td.testVersuch.user.id, " +
            "f.question.id, f.id, f.points, f.question.punkte, td.testAntwortJson," +
            " td.selektor, td.dataset, td.individualFeedback, CONCAT(feedback.md5,'.',feedback.typ), feedback.md5, " +
            "f.question.name, td.filesForDetail, CONCAT(v.user.nachname,' ',v.user.vorname)) " +
            "from TestDetailsEntity td join td.frage f join td.testVersuch v left join td.feedbackDocument feedback "+
            "where v.id = :idTestVersuch")
    List<TestDetailDto> findTestDetailsByTestVersuchsId(@Param(value="idTestVersuch")int idTestVersuch);

    /**
     * Reads only id and answer JSON per detail, the shape updateAnswersInTdJson takes back; the
     * frage join still drops details without a test question.
     */
    @Query(value =  "select distinct   new at.letto.data.dto.tests.score.TestDetailAndAnswer(td.id, td.testAntwortJson) " +
            " from TestDetailsEntity td join td.frage f join td.testVersuch v where v.id = :idTestVersuch")
    List<TestDetailAndAnswer> findTestAnswersByTestVersuchsId(@Param(value="idTestVersuch")int idTestVersuch);

    /**
     * SpEL reads id and jsonAnswer from the object bound as td, so an object with id 12 rewrites
     * testAntwortJson only in row 12 of the native table testDetails.
     */
    @Modifying
    @Transactional
    @Query(value = "update testDetails set testAntwortJson=:#{#td.jsonAnswer}  where id = :#{#td.id}", nativeQuery = true)
    void updateAnswersInTdJson(@Param(value="td")TestDetailAndAnswer tda);

    /**
     * Returns a managed entity, so changes to it inside a transaction are flushed by JPA, unlike
     * the DTO queries above.
     */
    @Query(value =  "select td from TestDetailsEntity td where td.id = :idTestDetail")
    Optional<TestDetailsEntity> findTestDetailEntity(@Param("idTestDetail") int idTestDetail);

    @Query(value =  "select ta from TestAntwortEntity ta where ta.id = :idTestAntwort")
    Optional<TestAntwortEntity> findTestAntwort(@Param("idTestAntwort") int idTestAntwort);

    /**
     * The correlated subquery keeps the answer whose timestamp equals the newest one for that
     * detail. No answers gives an empty Optional, while two answers sharing the newest timestamp
     * return two rows, which Spring Data rejects with an exception because Optional allows one
     * result.
     */
    @Query(value =  "select ta from TestAntwortEntity ta where ta.testDetail.id = :idTestDetail and " +
            "ta.timestamp = (select max(a1.timestamp) from TestAntwortEntity a1 where ta.testDetail = a1.testDetail) ")
    Optional<TestAntwortEntity> findLastTestAntwort(@Param("idTestDetail")int idTestDetail);

    /**
     * All answer rows of one detail, in no guaranteed order.
     */
    @Query(value =  "select ta from TestAntwortEntity ta where ta.testDetail.id = :idTestDetail")
    List<TestAntwortEntity> findTestAntworten(@Param("idTestDetail")int idTestDetail);

    /**
     * Newest answer per detail for a batch; a detail with tied newest timestamps yields several
     * rows, and one without answers yields none.
     */
    @Query(value =  "select ta from TestAntwortEntity ta where ta.testDetail.id in :ids and " +
            "ta.timestamp = (select max(a1.timestamp) from TestAntwortEntity a1 where ta.testDetail = a1.testDetail) ")
    List<TestAntwortEntity> findLastTestAntworten(@Param("ids")Set<Integer> idsTestDetail);

    /**
     * Number of stored answers; 0 when the detail has none.
     */
    @Query(value =  "select count(ta) from TestAntwortEntity ta where ta.testDetail.id = :idTestDetail")
    long countTestAntworten(@Param("idTestDetail")int idTestDetail);

    @Modifying
    @Transactional
    @Query("update TestDetailsEntity set dataset = :dataset where id = :id")
    void updateTestDetailDataset(@Param("id")int id, @Param("dataset")String dataset);

    @Modifying
    @Query("update TestDetailsEntity set filesForDetail = :files where id = :id")
    void updateTestDetailFilePath(@Param("id")int id, @Param("files")String imgFiles);

    /**
     * Replaces the whole answer JSON of one detail; the TestAntwortEntity history rows are not
     * touched.
     */
    @Modifying
    @Transactional
    @Query("update TestDetailsEntity set testAntwortJson = :json where id = :id")
    void updateTestDetailAnswer(@Param("id")int id, @Param("json")String json);

    /**
     * Overwrites individualFeedback only; the link to the feedback document stays as it is.
     */
    @Modifying
    @Transactional
    @Query("update TestDetailsEntity set individualFeedback = :fb where id = :id")
    void updateTestDetailFeedback(@Param("id")int id, @Param("fb")String feedback);

    @Modifying
    @Transactional
    @Query("update TestDetailsEntity set filesForDetail = :files where id = :id")
    void updateTestDetailFiles(@Param("id") int id, @Param("files") String files);
}
