/*
 * Spring Data repository with CRUD and Specification queries for DatasetDefinitionEntity; its ids
 * are Long values rather than Integer.
 */
package at.letto.data.repository;

import at.letto.data.entity.DatasetDefinitionEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface DatasetDefinitionEntityRepository
        extends JpaRepository<DatasetDefinitionEntity, Long>,
        JpaSpecificationExecutor<DatasetDefinitionEntity> {

}
