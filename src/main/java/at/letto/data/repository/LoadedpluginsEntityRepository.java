/*
 * Spring Data repository with inherited CRUD and Specification queries for LoadedpluginsEntity
 * rows, keyed by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.LoadedpluginsEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface LoadedpluginsEntityRepository
        extends JpaRepository<LoadedpluginsEntity, Integer>,
        JpaSpecificationExecutor<LoadedpluginsEntity> {

}
