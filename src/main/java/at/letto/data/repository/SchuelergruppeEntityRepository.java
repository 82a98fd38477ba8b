/*
 * Spring Data repository for SchuelergruppeEntity with integer keys, offering only inherited CRUD,
 * paging and Specification queries.
 */
package at.letto.data.repository;

import at.letto.data.entity.SchuelergruppeEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SchuelergruppeEntityRepository extends JpaRepository<SchuelergruppeEntity, Integer>, JpaSpecificationExecutor<SchuelergruppeEntity> {
}
