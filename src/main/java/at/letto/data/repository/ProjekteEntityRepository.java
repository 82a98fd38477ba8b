/*
 * Spring Data repository for ProjekteEntity with integer keys, offering only the inherited CRUD,
 * paging and Specification queries.
 */
package at.letto.data.repository;

import at.letto.data.entity.ProjekteEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ProjekteEntityRepository extends JpaRepository<ProjekteEntity, Integer>, JpaSpecificationExecutor<ProjekteEntity> {
}
