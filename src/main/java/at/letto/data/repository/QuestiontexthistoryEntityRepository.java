/*
 * Gives access to the stored text versions of questions, keyed by a Long id. It counts versions
 * whose text matches a pattern, lists a question's history newest first as DTOs, and fetches one
 * entity through an int id.
 */
package at.letto.data.repository;

import at.letto.data.dto.question.QuestionTextHistoryDTO;
import at.letto.data.entity.QuestiontexthistoryEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface QuestiontexthistoryEntityRepository extends JpaRepository<QuestiontexthistoryEntity, Long>, JpaSpecificationExecutor<QuestiontexthistoryEntity> {

    /**
     * The text is used as a LIKE pattern exactly as given, so callers add % or _ for partial
     * matches; a result above zero means a matching version exists.
     */
    @Query("select count(t) from QuestiontexthistoryEntity t where t.IDQUESTION = :idQuestion and t.text like :text")
    long containsText(@Param("idQuestion") int idQuestion, @Param("text") String text);

    @Query("select new at.letto.data.dto.question.QuestionTextHistoryDTO(t.ID, t.IDQUESTION, t.text, t.timestamp, t.infos) " +
            " from QuestiontexthistoryEntity t where t.IDQUESTION = :idQuestion order by t.timestamp desc ")
    public List<QuestionTextHistoryDTO> findTextHistory(@Param("idQuestion") int idQuestion);

    /**
     * Overloads the inherited findById(Long) with an int argument; yields an empty Optional when
     * no row has this id.
     */
    @Query("select t from QuestiontexthistoryEntity t where t.ID = :id")
    public Optional<QuestiontexthistoryEntity> findById(@Param("id") int id);

}
