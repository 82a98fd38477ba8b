/*
 * Spring Data repository giving LettoTextEntity rows, keyed by Long, standard CRUD, paging and
 * Specification-based queries.
 */
package at.letto.data.repository;

import at.letto.data.entity.LettoTextEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface MoodleTextEntityRepository extends JpaRepository<LettoTextEntity, Long>, JpaSpecificationExecutor<LettoTextEntity> {
}
