/*
 * Spring Data repository for ActivityEntity. Finders return entities or ordered id lists by parent
 * folder, LehrerKlasse or Klasse. Projection queries build ActivityBaseDto rows through the shared
 * actBase expression, and modifying queries change the name, the visibility and the two ordering
 * columns. The folder_ORDER column orders activities within a folder and activities_ORDER orders
 * them within a LehrerKlasse; the set...Pos methods write these columns and the id-list queries
 * read them back.
 */
package at.letto.data.repository;

import at.letto.data.dto.activity.ActivityBaseDto;
import at.letto.data.entity.ActivityEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ActivityEntityRepository extends JpaRepository<ActivityEntity, Integer>, JpaSpecificationExecutor<ActivityEntity>, SqlNativeRepository {

	/**
	 * Each query using this expression must declare aliases t, l, q, d, p, kb and b. Because
	 * a.activityType is reached by a path, it becomes an inner join, so activities without a type
	 * are left out.
	 */
	static public final String actBase = "new at.letto.data.dto.activity.ActivityBaseDto(a.id, a.idLk, t.id, l.id, q.id, d.id, p.id, kb.id, b.id, a.activityType.id, a.lehrerKlasse.id,a.parentFolder.id, a.name, a.path, a.visible, a.erstellerId, a.activityType.description, a.activityType.imageName, a.folderOrder, a.lkOrder) ";


	@Query("SELECT a FROM ActivityEntity a where a.parentFolder.id  = :idFolder")
	List<ActivityEntity> activitiesInFolder(@Param("idFolder")  int idFolder);

	/**
	 * Native SQL returning ids sorted by the folder_ORDER column that setFolderPos and
	 * orderActivitiesFolder write.
	 */
	@Query(value="SELECT a.id FROM activity a where a.idParentActivity = :idFolder order by a.folder_ORDER", nativeQuery = true)
	List<Integer> activityIdsInFolder(@Param("idFolder")  int idFolder);

	/**
	 * Ids sorted by the activities_ORDER column that setLkPos writes.
	 */
	@Query(value="SELECT a.id FROM activity a where a.idLehrerKlasse = :idLehrerKlasse order by a.activities_ORDER", nativeQuery = true)
	List<Integer> activityIdsInGegenstand(@Param("idLehrerKlasse") int idLehrerKlasse);


	@Query("SELECT a FROM ActivityEntity a where a.lehrerKlasse.id  = :idLk")
	List<ActivityEntity> activitiesInLehrerKlasse(@Param("idLk")  int idLk);

	/**
	 * Inner joins drop activities with no LehrerKlasse or Klasse, and results are grouped by the
	 * subject abbreviation.
	 */
	@Query("SELECT a FROM ActivityEntity a join a.lehrerKlasse lk join lk.klasse k where k.id  = :idKlasse order by lk.gegenstand.kuerzel")
	List<ActivityEntity> activitiesInKlasse(@Param("idKlasse") int idKlasse);

	/**
	 * Same query as the overload above, further limited to LehrerKlasse rows whose user has the
	 * given id.
	 */
	@Query("SELECT a FROM ActivityEntity a join a.lehrerKlasse lk join lk.klasse k where k.id  = :idKlasse and lk.user.id = :idUser order by lk.gegenstand.kuerzel")
	List<ActivityEntity> activitiesInKlasse(@Param("idKlasse") int idKlasse, @Param("idUser") int idUser);


	// ===========================================  DTO(custom) Querys    ======================================================

	@Query("select " + actBase + "from ActivityEntity a " +
			"left join a.klassenBeurteilung kb " +
			"left join a.beurteilung b "+
			"left join a.test t " +
			"left join a.question q " +
			"left join a.dokument d " +
			"left join a.inetLink l " +
			"left join a.project p "
	)
	List<ActivityBaseDto> loadAll();

	/**
	 * Left joins keep the activity when any of the optional links is missing; the missing ids come
	 * back as null. The query returns null when no activity has this id.
	 */
	@Query("select " + actBase + " " +
			"from ActivityEntity a" +
			" left join a.question q" +
			" left join a.dokument d" +
			" left join a.inetLink l" +
			" left join a.project p" +
			" left join a.klassenBeurteilung kb" +
			" left join  a.beurteilung b" +
			" left join a.test t" +
			" where a.id=:id"
	)
	ActivityBaseDto loadById(@Param("id") int id);


	/**
	 * The plain join on test means only an activity linked to this test can match.
	 */
	@Query("select " + actBase + " " +
			"from ActivityEntity a" +
			" join a.test t" +
			" left join a.question q" +
			" left join a.dokument d" +
			" left join a.inetLink l" +
			" left join a.project p" +
			" left join a.klassenBeurteilung kb" +
			" left join  a.beurteilung b" +
			" where t.id=:idTest"
	)
	ActivityBaseDto loadByTestId(@Param("idTest") int id);

	@Query("select "+ actBase +
			" from ActivityEntity a" +
			" left join a.question q"+
			" left join a.dokument d"+
			" left join a.inetLink l"+
			" left join a.project p"+
			" left join a.klassenBeurteilung kb"+
			" left join  a.beurteilung b " +
			" left join a.test t" +
			" where a.parentFolder.id=:idParent"
	)
	List<ActivityBaseDto> loadFolder(@Param("idParent") int parentId);

	@Query("select " +actBase+
			" from ActivityEntity a" +
			" left join a.question q" +
			" left join a.dokument d" +
			" left join a.inetLink l" +
			" left join a.project p" +
			" left join a.klassenBeurteilung kb" +
			" left join  a.beurteilung b "+
			" left join a.test t" +
			" where a.lehrerKlasse.id=:idParent"
	)
	List<ActivityBaseDto> loadInLk(@Param("idParent") int idLk);

	/**
	 * Bulk JPQL update: entities already loaded in the current persistence context keep their old
	 * name until refreshed.
	 */
	@Modifying
	@Transactional
	@Query("update ActivityEntity set name = :name WHERE id=:id")
	void updateName(@Param("id")   int id, @Param("name")   String name);

	@Modifying
	@Transactional
	@Query("update ActivityEntity set visible = :visible WHERE id=:id")
	void updateVisibility(@Param("id")   int id, @Param("visible")   boolean visible);

	@Modifying
	@Transactional
	@Query("update ActivityEntity set name = :name, visible=:visible WHERE id=:id")
	void update(@Param("id")   int id, @Param("name")   String name, @Param("visible")   boolean visible);

	/**
	 * Native update of a single row; it does not change the positions of sibling activities, so
	 * the caller must keep the order values consistent.
	 */
	@Modifying
	@Transactional
	@Query(value="update activity set folder_ORDER=:order WHERE id=:id", nativeQuery = true)
	void setFolderPos(@Param("id")   int id, @Param("order")   int pos);

	@Modifying
	@Transactional
	@Query(value="update activity set activities_ORDER=:order WHERE id=:id", nativeQuery = true)
	void setLkPos(@Param("id")   int id, @Param("order")   int pos);



	/**
	 * MySQL upsert of one activity's folder position
	 */
	@Modifying
	@Transactional
	@Query(value="insert into activity (id, folder_ORDER) values (:id, :order) ON DUPLICATE KEY UPDATE folder_ORDER = VALUES(folder_ORDER)", nativeQuery = true)
	void orderActivitiesFolder(@Param("id")   int id, @Param("order")   int pos);

	/**
	 * MAX over an empty folder yields null, so callers must handle a null Long before adding to
	 * it.
	 */
	@Query("select max(a.folderOrder) from ActivityEntity a join a.parentFolder par where par.id = :id")
	Long loadMaxActivitiesOrder(@Param("id")   int id);

}
