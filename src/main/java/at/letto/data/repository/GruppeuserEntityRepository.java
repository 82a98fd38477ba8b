/*
 * Spring Data repository with inherited CRUD and Specification queries for GruppeUserEntity rows,
 * keyed by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.GruppeUserEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface GruppeuserEntityRepository
        extends JpaRepository<GruppeUserEntity, Integer>,
        JpaSpecificationExecutor<GruppeUserEntity> {

}
