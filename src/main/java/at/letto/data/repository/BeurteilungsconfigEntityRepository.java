/*
 * Spring Data JPA repository that finds Beurteilungsconfig schemas: the global default (no user),
 * a teacher's default or all of their schemas, and the schema that fits a LehrerKlasse by subject
 * abbreviation and school year. Queries taking idLk reach the teacher through user.lehrerKlasses,
 * so they resolve the owner of that LehrerKlasse first. It also exposes the same two
 * Beurteilungsart lookups as BeurteilungsartEntityRepository.
 */
package at.letto.data.repository;

import at.letto.data.entity.BeurteilungsartEntity;
import at.letto.data.entity.BeurteilungsconfigEntity;
import at.letto.data.entity.LehrerKlasseEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface BeurteilungsconfigEntityRepository extends JpaRepository<BeurteilungsconfigEntity, Integer>, JpaSpecificationExecutor<BeurteilungsconfigEntity> {


	@Query("select b from BeurteilungsconfigEntity b where b.user is null and b.defaultSchema = true")
	Optional<BeurteilungsconfigEntity> findDefaultGlobal();

	/**
	 * Resolves the teacher who owns LehrerKlasse idLk and returns that teacher's default schema.
	 */
	@Query("select b from BeurteilungsconfigEntity b join b.user u join u.lehrerKlasses lk where b.defaultSchema = true and lk.id = :idLk")
	Optional<BeurteilungsconfigEntity> findDefaultUser(@Param("idLk") int idLk);

	@Query("select b from BeurteilungsconfigEntity b join b.user u where b.defaultSchema = true and u.id = :idUser")
	Optional<BeurteilungsconfigEntity> findDefaultByUserId(@Param("idUser") int idUser);

	/**
	 * Unlike findDefaultUser, this returns every schema of the owning teacher, default or not.
	 */
	@Query("select b from BeurteilungsconfigEntity b join b.user u join u.lehrerKlasses lk  where lk.id = :idLk")
	List<BeurteilungsconfigEntity> findForUser(@Param("idLk") int idLk);

	@Query("select b from BeurteilungsconfigEntity b where b.user is null and b.defaultSchema=true")
	Optional<BeurteilungsconfigEntity> findGlobal();



	/**
	 * distinct keeps a schema from appearing once per matching Beurteilungsart in the join.
	 */
	@Query("select distinct b from BeurteilungsconfigEntity b join b.beurteilungsarten ba where ba.bezeichnung like :beurteilungsart")
	List<BeurteilungsconfigEntity> findSchemaByBeurteilungsartName(@Param("beurteilungsart") String beurteilungsart);

	/**
	 * gegenstaende and schulstufen are matched as substrings, so kuerzel M matches any list
	 * containing M, and jahrgang 3 matches schulstufen "1,3"; null or empty schulstufen accepts
	 * every year.
	 */
	@Query("select b from BeurteilungsconfigEntity b, LehrerKlasseEntity lk where b.user is null and b.gegenstaende like CONCAT('%',lk.gegenstand.kuerzel, '%') and (b.schulstufen is null or b.schulstufen like '' or b.schulstufen like CONCAT('%',lk.klasse.jahrgang, '%') )  and lk.id = :idLk")
	Optional<BeurteilungsconfigEntity> findByLkGlobal(@Param("idLk") int idLk);

	/**
	 * Applies the same subject and year filter as findByLkGlobal, but only to schemas owned by the
	 * teacher of LehrerKlasse idLk.
	 */
	@Query("select distinct b from BeurteilungsconfigEntity b join b.user u join u.lehrerKlasses lk where lk.id = :idLk and b.gegenstaende like CONCAT('%',lk.gegenstand.kuerzel, '%') and (b.schulstufen is null or b.schulstufen like '' or b.schulstufen like CONCAT('%',lk.klasse.jahrgang, '%') )")
	Optional<BeurteilungsconfigEntity> findByLk(@Param("idLk") int idLk);

	@Query("select lk from LehrerKlasseEntity lk where lk.id = :idLk")
	Optional<LehrerKlasseEntity> findLk(@Param("idLk") int idLk);


	/**
	 * Returns BeurteilungsartEntity rows, not configurations, though declared on this repository.
	 */
	@Query("select b from BeurteilungsartEntity b join b.beurteilungsConfig c  where c.defaultSchema = true and b.beurteilungsart.name like :name ")
	Optional<BeurteilungsartEntity> loadGlobalBeurteilungsart(@Param("name") String name);

	@Query("select b from BeurteilungsartEntity b where b.bezeichnung like :name ")
	Optional<BeurteilungsartEntity> findBeurteilungsartByBezeichnung(@Param("name") String name);

}
