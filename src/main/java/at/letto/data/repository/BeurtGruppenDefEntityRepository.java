/*
 * Provides BeurtGruppenDefEntity, keyed by Integer id, with the standard Spring Data JPA CRUD,
 * paging and Specification queries, declaring no methods of its own.
 */
package at.letto.data.repository;

import at.letto.data.entity.BeurtGruppenDefEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BeurtGruppenDefEntityRepository extends JpaRepository<BeurtGruppenDefEntity, Integer>,
                                                     JpaSpecificationExecutor<BeurtGruppenDefEntity> {}
