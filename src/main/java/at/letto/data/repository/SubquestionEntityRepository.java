/*
 * Spring Data repository for SubquestionEntity keyed by Long, offering only inherited CRUD, paging
 * and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.SubquestionEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SubquestionEntityRepository extends JpaRepository<SubquestionEntity, Long>, JpaSpecificationExecutor<SubquestionEntity> {
}
