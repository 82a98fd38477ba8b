/*
 * Spring Data repository for QuestioncommentEntity with integer keys, using only the inherited
 * CRUD, paging and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.QuestioncommentEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface QuestioncommentEntityRepository extends JpaRepository<QuestioncommentEntity, Integer>, JpaSpecificationExecutor<QuestioncommentEntity> {
}
