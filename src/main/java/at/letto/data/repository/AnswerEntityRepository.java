/*
 * Gives AnswerEntity, keyed by Integer id, the stock Spring Data JPA CRUD, paging and
 * Specification query methods, with nothing added.
 */
package at.letto.data.repository;

import at.letto.data.entity.AnswerEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface AnswerEntityRepository extends JpaRepository<AnswerEntity,Integer> ,
                                                     JpaSpecificationExecutor<AnswerEntity> {}
