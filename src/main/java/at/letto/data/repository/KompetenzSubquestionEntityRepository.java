package at.letto.data.repository;

import at.letto.data.entity.KompetenzSubquestionEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Repository for KompetenzSubquestionEntity with an Integer key; inherited methods only.
 */
public interface KompetenzSubquestionEntityRepository
      extends JpaRepository<KompetenzSubquestionEntity, Integer>,
      JpaSpecificationExecutor<KompetenzSubquestionEntity> {

}
