/*
 * Spring Data repository giving CRUD and Specification queries for CpuEntity rows with integer
 * ids.
 */
package at.letto.data.repository;

import at.letto.data.entity.CpuEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CpuEntityRepository
extends JpaRepository<CpuEntity, Integer>,
        JpaSpecificationExecutor<CpuEntity> {
}
