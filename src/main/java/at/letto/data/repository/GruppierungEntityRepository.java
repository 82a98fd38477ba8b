/*
 * Spring Data repository with inherited CRUD and Specification queries for GruppierungEntity rows,
 * keyed by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.GruppierungEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface GruppierungEntityRepository
        extends JpaRepository<GruppierungEntity, Integer>,
        JpaSpecificationExecutor<GruppierungEntity> {

}
