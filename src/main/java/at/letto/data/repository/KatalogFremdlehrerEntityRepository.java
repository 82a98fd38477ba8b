/*
 * Spring Data repository with inherited CRUD and Specification queries for
 * KatalogFremdlehrerEntity rows, keyed by integer id.
 */
package at.letto.data.repository;

import at.letto.data.entity.KatalogFremdlehrerEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface KatalogFremdlehrerEntityRepository
        extends JpaRepository<KatalogFremdlehrerEntity, Integer>,
        JpaSpecificationExecutor<KatalogFremdlehrerEntity> {

}
