/*
 * Spring Data repository for SymbolicrexexpEntity with integer keys, using only the inherited
 * CRUD, paging and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.SymbolicrexexpEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SymbolicrexexpEntityRepository extends JpaRepository<SymbolicrexexpEntity, Integer>, JpaSpecificationExecutor<SymbolicrexexpEntity> {
}
