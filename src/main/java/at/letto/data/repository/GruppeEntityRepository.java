/*
 * Spring Data repository with inherited CRUD and Specification queries for GruppeEntity rows keyed
 * by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.GruppeEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface GruppeEntityRepository
        extends JpaRepository<GruppeEntity, Integer>,
        JpaSpecificationExecutor<GruppeEntity> {

}
