/*
 * Gives Spring Data JPA access to KompetenzEntity records; no custom queries are declared here.
 */
package at.letto.data.repository;

import at.letto.data.entity.KompetenzEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Integer must match the entity's id type; JpaSpecificationExecutor adds criteria-built filters.
 */
public interface KompetenzEntityRepository extends JpaRepository<KompetenzEntity, Integer>, JpaSpecificationExecutor<KompetenzEntity> {
}
