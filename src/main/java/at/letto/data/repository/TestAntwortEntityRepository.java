/*
 * Spring Data repository for TestAntwortEntity with integer keys, offering only inherited CRUD,
 * paging and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.TestAntwortEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TestAntwortEntityRepository extends JpaRepository<TestAntwortEntity, Integer>, JpaSpecificationExecutor<TestAntwortEntity> {


}
