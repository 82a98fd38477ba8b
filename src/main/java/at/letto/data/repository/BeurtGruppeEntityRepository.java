/*
 * Exposes BeurtGruppeEntity, keyed by Integer id, through Spring Data JPA: inherited CRUD and
 * paging, plus dynamic Criteria queries via Specifications.
 */
package at.letto.data.repository;

import at.letto.data.entity.BeurtGruppeEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BeurtGruppeEntityRepository extends JpaRepository<BeurtGruppeEntity, Integer>,
                                                     JpaSpecificationExecutor<BeurtGruppeEntity> {}
