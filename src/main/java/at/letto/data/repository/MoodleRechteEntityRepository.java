/*
 * Reads and writes per-user question rights on categories, each row holding change, delete and
 * insert flags. The read queries project rows directly into RechteCategoryDto and take the user
 * name through the user relation, so no entities are returned to the caller. Updates come in two
 * forms: a JPQL update of the three flags only, and native SQL that takes a whole DTO through SpEL
 * parameters and also rewrites the category and user columns. Inserts use native SQL so that the
 * database computes the order column.
 */
package at.letto.data.repository;

import at.letto.data.dto.category.rechte.RechteCategoryDto;
import at.letto.data.entity.MoodleRechteEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface MoodleRechteEntityRepository extends JpaRepository<MoodleRechteEntity, Integer>, JpaSpecificationExecutor<MoodleRechteEntity> {

    /**
     * Returns the rights rows of every category with no filter; use findRechteForCategory to
     * narrow the list to one category.
     */
    @Query("select new at.letto.data.dto.category.rechte.RechteCategoryDto(r.id, r.user.id, r.category.id, r.qChange, r.qDelete, r.qInsert, r.user.name) from MoodleRechteEntity r")
    public List<RechteCategoryDto> findAllRechte();

    /**
     * Single-result projection, so Spring Data returns null when no row has this id.
     */
    @Query("select  new at.letto.data.dto.category.rechte.RechteCategoryDto(r.id, r.user.id, r.category.id, r.qChange, r.qDelete, r.qInsert, r.user.name) from MoodleRechteEntity r where r.id = :id")
    public RechteCategoryDto findRechtById(@Param("id") int id);

    @Query("select  new at.letto.data.dto.category.rechte.RechteCategoryDto(r.id, r.user.id, r.category.id, r.qChange, r.qDelete, r.qInsert, r.user.name) " +
           "from MoodleRechteEntity r " +
           "where r.category.id = :idCateg")
    public List<RechteCategoryDto> findRechteForCategory(@Param("idCateg") int idCateg);

    /**
     * Bulk JPQL update that bypasses the persistence context, so MoodleRechteEntity instances
     * already loaded keep their old flags; category and user are left unchanged.
     */
    @Modifying
    @Query("update MoodleRechteEntity r SET r.qInsert=:ins, r.qDelete=:del, r.qChange=:change WHERE r.id=:id")
    void rechteChange(@Param("id") int id, @Param("ins") boolean ins, @Param("del") boolean del, @Param("change") boolean change);

    /**
     * Native update that reads the DTO through SpEL and overwrites all five columns, so a DTO
     * carrying another category id or user id moves the row there.
     */
    @Modifying
    @Transactional
    @Query(value = "update moodleRechte set q_insert= :#{#r.insert}, q_delete =:#{#r.delete}, q_change=:#{#r.change} , IDKATEG = :#{#r.idCategory}, idUser=:#{#r.idUser} WHERE id=:#{#r.id}", nativeQuery = true)
    void rechteChange(@Param("r") RechteCategoryDto r);

    /**
     * Deletes by primary key through native SQL; an id with no row deletes nothing.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from moodleRechte WHERE id=:id", nativeQuery = true)
    public void rechteDelete(@Param("id") int id);

    /**
     * Writes rechte_ORDER as the next index after the category's highest, as CategoryEntity.rechte
     * reads it as list index; clearAutomatically detaches loaded entities so later reads see the
     * new row.
     */
    @Modifying(clearAutomatically = true)
    @Transactional
    @Query(value = "insert into moodleRechte (IDKATEG, idUser, q_change, q_delete, q_insert, rechte_ORDER) select :#{#r.idCategory},:#{#r.idUser}, :#{#r.change} ,:#{#r.delete}, :#{#r.insert}, " +
            "coalesce(max(m.rechte_ORDER) + 1, 0) from moodleRechte m where m.IDKATEG = :#{#r.idCategory}", nativeQuery = true)
    void insertRechte(@Param("r") RechteCategoryDto r);
}
