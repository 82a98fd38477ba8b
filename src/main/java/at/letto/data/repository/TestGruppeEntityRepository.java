/*
 * Gives Spring Data JPA access to TestGruppeEntity rows by Integer id, including CRUD, paging and
 * Specification-based criteria queries.
 */
package at.letto.data.repository;

import at.letto.data.entity.TestGruppeEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring Data generates the implementation at runtime, so no method bodies are written here.
 */
public interface TestGruppeEntityRepository extends JpaRepository<TestGruppeEntity, Integer>, JpaSpecificationExecutor<TestGruppeEntity> {}
