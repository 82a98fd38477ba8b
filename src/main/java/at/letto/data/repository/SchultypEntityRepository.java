/*
 * Spring Data repository for SchultypEntity with integer keys, offering only inherited CRUD,
 * paging and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.SchultypEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SchultypEntityRepository extends JpaRepository<SchultypEntity, Integer>, JpaSpecificationExecutor<SchultypEntity> {
}
