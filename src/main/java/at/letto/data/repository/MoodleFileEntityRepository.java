/*
 * Spring Data JPA repository for LettoFileEntity with Long keys, using only the inherited CRUD and
 * specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.LettoFileEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface MoodleFileEntityRepository extends JpaRepository<LettoFileEntity, Long>, JpaSpecificationExecutor<LettoFileEntity> {}
