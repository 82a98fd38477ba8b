package at.letto.data.repository;

import at.letto.data.entity.BewertungenEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * All Entity JPA Repositories must extend the {@link JpaRepository} interface with the correct
 * type arguments which involve the Repository Entity type and the Id type.
 */
public interface BewertungenEntityRepository extends JpaRepository<BewertungenEntity, Integer>, JpaSpecificationExecutor<BewertungenEntity> {
}
