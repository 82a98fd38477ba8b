/*
 * Gives Spring Data JPA access to DeskriptorEntity records keyed by Integer, with CRUD, paging and
 * Specification queries.
 */
package at.letto.data.repository;

import at.letto.data.entity.DeskriptorEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring Data builds the implementation at runtime, so only inherited methods exist.
 */
public interface DeskriptorEntityRepository extends JpaRepository<DeskriptorEntity, Integer>, JpaSpecificationExecutor<DeskriptorEntity> {
}
