package at.letto.data.repository;

import at.letto.data.entity.KompetenzBeurteilungEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Repository for KompetenzBeurteilungEntity with an Integer key; inherited methods only.
 */
public interface KompetenzBeurteilungEntityRepository
      extends JpaRepository<KompetenzBeurteilungEntity, Integer>,
      JpaSpecificationExecutor<KompetenzBeurteilungEntity> {
}
