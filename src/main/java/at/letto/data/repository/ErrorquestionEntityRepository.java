/*
 * Spring Data repository for ErrorquestionEntity, offering only the inherited CRUD, paging and
 * Specification queries by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.ErrorquestionEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ErrorquestionEntityRepository
        extends JpaRepository<ErrorquestionEntity, Integer>,
        JpaSpecificationExecutor<ErrorquestionEntity> {

}
