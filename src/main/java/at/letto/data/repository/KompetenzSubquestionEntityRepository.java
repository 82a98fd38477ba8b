package at.letto.data.repository;

import at.letto.data.entity.SubQuestionKompetenzEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Repository for SubQuestionKompetenzEntity with an Integer key; inherited methods only.
 */
public interface KompetenzSubquestionEntityRepository
      extends JpaRepository<SubQuestionKompetenzEntity, Integer>,
      JpaSpecificationExecutor<SubQuestionKompetenzEntity> {

}
