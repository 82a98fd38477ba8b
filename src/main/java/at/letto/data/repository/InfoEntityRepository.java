/*
 * Spring Data repository with inherited CRUD and Specification queries for InfoEntity rows keyed
 * by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.InfoEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface InfoEntityRepository
        extends JpaRepository<InfoEntity, Integer>,
        JpaSpecificationExecutor<InfoEntity> {

}
