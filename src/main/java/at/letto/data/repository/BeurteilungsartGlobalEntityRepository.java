/*
 * Spring Data JPA repository for BeurteilungsartGlobalEntity, whose custom queries return only
 * rows flagged online, either as lightweight DTOs or as a single managed entity.
 */
package at.letto.data.repository;

import at.letto.data.dto.beuteilungsschema.BeurteilungsartGlobalDTO;
import at.letto.data.entity.BeurteilungsartGlobalEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface BeurteilungsartGlobalEntityRepository extends JpaRepository<BeurteilungsartGlobalEntity, Integer>, JpaSpecificationExecutor<BeurteilungsartGlobalEntity> {

	/**
	 * The constructor expression builds DTOs straight from columns, so the argument order here
	 * must match a BeurteilungsartGlobalDTO constructor taking these nine values in this order.
	 */
	@Query("SELECT new at.letto.data.dto.beuteilungsschema.BeurteilungsartGlobalDTO(b.id, b.name, b.abk, b.erlaubteVersuche, " +
			" b.checkPossible, b.visible, b.online, b.testversuchAnlegen, b.anonym) FROM BeurteilungsartGlobalEntity b where b.online = true")
	List<BeurteilungsartGlobalDTO> loadOnlineTests();

	/**
	 * With a plain entity return type, no match yields null and several matches raise an
	 * exception.
	 */
	@Query("SELECT b FROM BeurteilungsartGlobalEntity b where b.online = true and b.name like :name" )
	BeurteilungsartGlobalEntity loadBeurteilungsartOnline(@Param("name") String name);

}
