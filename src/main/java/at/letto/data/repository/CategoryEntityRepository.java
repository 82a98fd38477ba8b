package at.letto.data.repository;

import at.letto.data.dto.category.CategoryDTO;
import at.letto.data.dto.category.CategorySortDTO;
import at.letto.data.dto.category.kompetenzen.CategoryKompetenzDto;
import at.letto.data.entity.CategoryEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Diese Klasse verwaltet die Datenbank Interaktionen mit den Kategory Standard Daten
 *
 */
public interface CategoryEntityRepository
        extends JpaRepository<CategoryEntity, Integer>,
        JpaSpecificationExecutor<CategoryEntity> {

    /**
     * The SQL comes from a named native query looked up by this method's name on CategoryEntity,
     * not from this annotation.
     */
    @Query(nativeQuery = true)
    List<CategoryDTO> findAllCategories();

    /**
     * Uses the named native query for this method name. The id is bound as ":id".
     */
    @Query(nativeQuery = true)
    CategoryDTO findCatById(@Param("id") int id);

    /**
     * Holt alle Kinder der Categorie mit der id "idParent".
     *
     * @param idParent
     * @return Alle Daten der Kategorie mit der entsprechenden idParent.
     */
    @Query(nativeQuery = true)
    List<CategorySortDTO> findChildCategories(@Param("idParent") int idParent);
    /**
     * Lädt alle Daten der Kategorien, die als Root betrachtet werden
     *
     * @return Alle Daten der Root-Kategorien. Als CategorySortDTO Liste.
     */
    @Query(nativeQuery = true)
    List<CategorySortDTO> findRoot();

    /**
     * Vergibt einer Kategorie mit der id "id" einen neuen Namen
     *
     * @param id
     * @param name
     */
    @Modifying
    @Transactional
    @Query("update CategoryEntity set name = :name WHERE id=:id")
    void updateCategoryName(@Param("id") int id, @Param("name") String name);

    /**
     * Führt ein Update der Felder "einheitenKorrText" und "einheitenKorr" für die gegebene Kategorie durch
     * @param id
     * @param einheit
     * @param einheitenKorr
     */
    @Modifying
    @Transactional
    @Query("update CategoryEntity set einheitenKorrText = :einheit, einheitenKorr =:eh WHERE id=:id")
    void updateCategoryEinheit(@Param("id") int id, @Param("einheit") String einheit, @Param("eh") boolean einheitenKorr);

    /**
     * This bulk update goes straight to the database. CategoryEntity instances already loaded keep
     * their old privateCategory value.
     */
    @Modifying
    @Transactional
    @Query("update CategoryEntity set privateCategory = :priv WHERE id=:id")
    void updatePrivate(@Param("id") int id, @Param("priv") boolean priv);

    /**
     * This bulk update goes straight to the database. CategoryEntity instances already loaded keep
     * their old globalCategory value.
     */
    @Modifying
    @Transactional
    @Query("update CategoryEntity set globalCategory = :glob WHERE id=:id")
    void updateGlobal(@Param("id") int id, @Param("glob") boolean glob);

    /**
     * Führt ein Update auf die "idParent" der Kategorie mit der id "id" durch.
     *
     * @param id
     * @param idParent
     */
    @Modifying
    @Transactional
    @Query(value = "update category set idParent=:idParent WHERE id=:id", nativeQuery = true)
    void updateParent(@Param("id") int id, @Param("idParent") int idParent);

    /**
     * Führt ein Update auf das "KOMP_ID" der Kategory ein
     * Query setzt die Kompetenz ID bei der Kategorie
     *
     * @param id
     * @param idKomp
     */
    @Modifying
    @Transactional
    @Query(value = "update category set KOMP_ID=:idKomp WHERE id=:id", nativeQuery = true)
    void updateCategoryKompetenz(@Param("id") int id, @Param("idKomp") int idKomp);

    /**
     * The third DTO argument is always an empty string. Only the category id and the kompetenz id
     * come from the table.
     */
    @Query("select new at.letto.data.dto.category.kompetenzen.CategoryKompetenzDto(c.category.id, c.kompetenzID, '') from CategoryKompetenzEntity c where c.category.id =:idCat")
    List<CategoryKompetenzDto> findKompetenzenInCategory(
            @Param("idCat") int idCat
    );

    /**
     * The argument order is (idKomp, idCat). Every link row for that pair is deleted, and no
     * matching row is not an error.
     */
    @Modifying
    @Transactional
    @Query("delete from CategoryKompetenzEntity c WHERE c.kompetenzID = :idKomp and c.category.id = :idCat")
    void kompetenzDelete(@Param("idKomp") int idKomp,  @Param("idCat") int idCat);

    /**
     * The arguments are passed as (idKomp, idCat) but written to the columns in the reverse order.
     * kompetenzen_ORDER gets the next index after the category's highest, as CategoryEntity.kompetenz
     * reads it as list index. Clearing the persistence context afterwards makes later reads load the
     * new link row instead of cached state. A duplicate pair is inserted again unless the table
     * rejects it.
     */
    @Modifying(clearAutomatically = true)
    @Transactional
    @Query(value = "insert into category_kompetenz (kompetenzCategories_ID, kompetenzen_ID, kompetenzen_ORDER) " +
            "select :idCat, :idKomp, coalesce(max(k.kompetenzen_ORDER) + 1, 0) from category_kompetenz k where k.kompetenzCategories_ID = :idCat", nativeQuery = true)
    void kompetenzInsert(@Param("idKomp") int idKomp, @Param("idCat") int idCat);

    /**
     * Matches only categories whose grandparent has id 2651. Names must match exactly, and several
     * categories can share a name.
     */
    @Query("select c from CategoryEntity c join c.parent p where p.parent.id = 2651 and c.name in :names")
    List<CategoryEntity> loadUserCategs(
        @Param("names") List<String> names
    );
}
