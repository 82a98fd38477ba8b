/*
 * Spring Data JPA repository for BeurtGruppeLKEntity with Integer ids, offering only the inherited
 * CRUD, paging and Specification-based query methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.BeurtGruppeLKEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BeurtGruppeLKEntityRepository extends JpaRepository<BeurtGruppeLKEntity, Integer>,
                                                     JpaSpecificationExecutor<BeurtGruppeLKEntity> {}
