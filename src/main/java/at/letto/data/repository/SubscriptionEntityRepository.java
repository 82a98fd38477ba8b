/*
 * Spring Data repository for SubscriptionEntity with integer keys, using only the inherited CRUD,
 * paging and Specification methods.
 */
package at.letto.data.repository;

import at.letto.data.entity.SubscriptionEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SubscriptionEntityRepository extends JpaRepository<SubscriptionEntity, Integer>, JpaSpecificationExecutor<SubscriptionEntity> {
}
