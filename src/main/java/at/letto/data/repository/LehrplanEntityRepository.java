/*
 * Spring Data JPA access to LehrplanEntity records, relying only on inherited repository methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.LehrplanEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Integer is the id type; JpaSpecificationExecutor supports filters built at runtime from
 * criteria.
 */
public interface LehrplanEntityRepository extends JpaRepository<LehrplanEntity, Integer>, JpaSpecificationExecutor<LehrplanEntity> {

}
