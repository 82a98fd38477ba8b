/*
 * Spring Data repository for TestAnswerSubQuestionEntity with integer keys, providing only the
 * inherited CRUD, paging and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.TestAnswerSubQuestionEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TestAnswerSubQuestionEntityRepository extends JpaRepository<TestAnswerSubQuestionEntity, Integer>, JpaSpecificationExecutor<TestAnswerSubQuestionEntity> {
}
