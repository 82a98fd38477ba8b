/*
 * Spring Data repository for SEQUENCEEntity keyed by String, with only the inherited CRUD, paging
 * and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.SEQUENCEEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SEQUENCEEntityRepository extends JpaRepository<SEQUENCEEntity, String>, JpaSpecificationExecutor<SEQUENCEEntity> {
}
