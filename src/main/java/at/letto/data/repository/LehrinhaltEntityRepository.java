/*
 * Spring Data JPA access to LehrinhaltEntity records, using only inherited repository methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.LehrinhaltEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Integer is the id type; Specification queries allow dynamic filtering without declared finder
 * methods.
 */
public interface LehrinhaltEntityRepository extends JpaRepository<LehrinhaltEntity, Integer>, JpaSpecificationExecutor<LehrinhaltEntity> {

}
