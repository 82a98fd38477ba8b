/*
 * Spring Data repository for AbteilungEntity with Integer ids. Besides the inherited CRUD and
 * specification queries, it loads every row as an AbteilungBaseDto.
 */
package at.letto.data.repository;

import at.letto.data.dto.abteilung.AbteilungBaseDto;
import at.letto.data.entity.AbteilungEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface AbteilungEntityRepository extends JpaRepository<AbteilungEntity, Integer>, JpaSpecificationExecutor<AbteilungEntity> {

	/**
	 * The JPQL constructor expression needs an AbteilungBaseDto constructor whose parameters match
	 * these ten values in this order.
	 */
	@Query("select new at.letto.data.dto.abteilung.AbteilungBaseDto(a.id, a.av, a.email, a.info, a.kurzBezeichnung, a.name, a.ouLehrer, a.ouSchueler, a.telefon, a.web)" +
			" from AbteilungEntity a")
	List<AbteilungBaseDto> loadAbteilungen();


}
