package at.letto.data.repository;

import at.letto.data.entity.BeurteilungKompetenzEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Repository for BeurteilungKompetenzEntity with an Integer key; inherited methods only.
 */
public interface KompetenzBeurteilungEntityRepository
      extends JpaRepository<BeurteilungKompetenzEntity, Integer>,
      JpaSpecificationExecutor<BeurteilungKompetenzEntity> {
}
