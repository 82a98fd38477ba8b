/*
 * Spring Data JPA repository for BeurteilungsartEntity rows keyed by Integer, adding two JPQL
 * lookups by name to the inherited CRUD and specification queries.
 */
package at.letto.data.repository;

import at.letto.data.entity.BeurteilungsartEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface BeurteilungsartEntityRepository extends JpaRepository<BeurteilungsartEntity, Integer>, JpaSpecificationExecutor<BeurteilungsartEntity> {

	/**
	 * Only entries whose configuration is a default schema qualify; since the parameter goes
	 * through like, wildcards in name are honoured, and more than one match raises an exception
	 * instead of returning one.
	 */
	@Query("select b from BeurteilungsartEntity b join b.beurteilungsConfig c  where c.defaultSchema = true and b.beurteilungsart.name like :name ")
	Optional<BeurteilungsartEntity> loadGlobalBeurteilungsart(@Param("name") String name);

	@Query("select b from BeurteilungsartEntity b where b.bezeichnung like :name ")
	Optional<BeurteilungsartEntity> findBeurteilungsartByBezeichnung(@Param("name") String name);

}
