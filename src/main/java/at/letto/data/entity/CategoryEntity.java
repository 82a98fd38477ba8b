/*
 * JPA entity for the category table, arranged as a tree: each row points to its parent, and each
 * parent keeps an ordered list of its children. A category owns its rights, questions and
 * competence links through cascades with orphan removal, so deleting a category also deletes its
 * children and those rows. Named native queries read categories straight into DTOs through
 * constructor mappings. The full query adds a count of questions per category, and the light
 * queries return only id, name and position. Before removal, the category detaches itself from its
 * schools.
 */
package at.letto.data.entity;

import at.letto.data.dto.category.CategoryDTO;
import at.letto.data.dto.category.CategorySortDTO;
import at.letto.tools.enums.Level;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.PreRemove;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
@Entity
@Table(name="category")
@NamedNativeQueries({
        // The left join keeps categories without questions, and count(q.id) gives 0 for them
        // because it counts only non-null question ids. categories_ORDER is the default order
        // column of the parent's categories list, so ordering by idParent and then
        // categories_ORDER returns siblings together in their stored list order. Each column alias
        // must match a ColumnResult name in the CategoryDTO mapping.
        @NamedNativeQuery(name = "CategoryEntity.findAllCategories",
            resultSetMapping = "CategoryDTO",
            query = "SELECT " +
                    " c.id as id," +
                    " c.name as name," +
                    " c.idParent as idParent," +
                    " c.EINHEITENKORR as einheitenKorr," +
                    " c.EINHEITENKORRTEXT as einheitenKorrText," +
                    " c.CATEGORYLINK as categoryLink," +
                    " c.GLOBALCATEGORY as globalCategory," +
                    " c.PRIVATECATEGORY as privateCategory," +
                    " count(q.id) as questionsInCategory," +
                    " c.KOMP_ID as idKompetenz," +
                    " c.LEVEL as level," +
                    "c.idSchool as idSchule," +
                    " c.categories_ORDER as orderCol " +
                    "FROM category c  " +
                    "left join question q on q.idCategory = c.id "+
                    "group by c.id, c.KOMP_ID, c.idParent, c.categories_ORDER " +
                    "order by c.idParent, c.categories_ORDER "),
        @NamedNativeQuery(name = "CategoryEntity.findCatById",
                resultSetMapping = "CategoryDTO",
                query = "SELECT " +
                        " c.id as id," +
                        " c.name as name," +
                        " c.idParent as idParent," +
                        " c.EINHEITENKORR as einheitenKorr," +
                        " c.EINHEITENKORRTEXT as einheitenKorrText," +
                        " c.CATEGORYLINK as categoryLink," +
                        " c.GLOBALCATEGORY as globalCategory," +
                        " c.PRIVATECATEGORY as privateCategory," +
                        " count(q.id) as questionsInCategory," +
                        " c.KOMP_ID as idKompetenz," +
                        " c.LEVEL as level," +
                        " c.idSchool as idSchule," +
                        " c.categories_ORDER as orderCol " +
                        "FROM category c  " +
                        "left join question q on q.idCategory = c.id " +
                        "where c.id = :id "+
                        "group by c.id, c.KOMP_ID, c.idParent, c.categories_ORDER " +
                        "order by c.idParent, c.categories_ORDER "),
        @NamedNativeQuery(name = "CategoryEntity.findChildCategories",
                resultSetMapping = "CategorySortDTO",
                query = "SELECT " +
                        " c.id as id," +
                        " c.name as name," +
                        " c.categories_ORDER as orderCol " +
                        "FROM category c where c.idParent=:idParent " +
                        "order by c.categories_ORDER "),
        @NamedNativeQuery(name = "CategoryEntity.findRoot",
                resultSetMapping = "CategorySortDTO",
                query = "SELECT " +
                " c.id as id," +
                " c.name as name," +
                " c.categories_ORDER as orderCol " +
                "FROM category c where c.idParent is null ")
})
@SqlResultSetMappings(
{
// ConstructorResult passes the listed columns to the target constructor by position. The DTO
// constructors must therefore take the columns in this exact order and with compatible types, so
// adding a column to a query also means changing the mapping and the constructor.
@SqlResultSetMapping(
        name="CategorySortDTO",
        classes= @ConstructorResult(
                targetClass= CategorySortDTO.class,
                columns = {
                        @ColumnResult(name="id"),
                        @ColumnResult(name="name"),
                        @ColumnResult(name="orderCol")
                }
        )
),
@SqlResultSetMapping(
        name="CategoryDTO",
        classes= @ConstructorResult(
                targetClass= CategoryDTO.class,
                columns = {
                        @ColumnResult(name="id"),
                        @ColumnResult(name="name"),
                        @ColumnResult(name="idParent"),
                        @ColumnResult(name="einheitenKorr"),
                        @ColumnResult(name="einheitenKorrText"),
                        @ColumnResult(name="categoryLink"),
                        @ColumnResult(name="globalCategory"),
                        @ColumnResult(name="privateCategory"),
                        @ColumnResult(name="questionsInCategory"),
                        @ColumnResult(name="idKompetenz"),
                        @ColumnResult(name="level"),
                        @ColumnResult(name="idSchule"),
                        @ColumnResult(name="orderCol"),
                }
        )
)
}
)
public class CategoryEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	// Assigned by the database on insert, so it stays null until the entity is persisted and
	// flushed.
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	// ------------------------------------------------------------------- relations
    @OneToMany( mappedBy = "parent", cascade = CascadeType.ALL, orphanRemoval = true)
	@CascadeOnDelete
	@OrderColumn
	private List<CategoryEntity> categories = new ArrayList<>();

    // With cascade ALL and orphanRemoval, removing an element from this list deletes its row, and
    // deleting the category deletes all its rights. The order column stores each element's list
    // position.
    @OneToMany( mappedBy = "category", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    @OrderColumn
    private List<MoodleRechteEntity> rechte = new ArrayList<>();

    // No order column here, so the order of questions in this list is not persisted. Deleting a
    // category deletes its questions through the cascade.
    @OneToMany( mappedBy = "category", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<QuestionEntity> questionList = new ArrayList<>();

    // The order column is named explicitly, so list positions go to kompetenzen_ORDER.
    @OneToMany(mappedBy = "category",cascade=CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    @OrderColumn(name="kompetenzen_ORDER")
    private List<CategoryKompetenzEntity> kompetenz = new ArrayList<>();

	// This side owns the category_gegenstand join table, and there is no cascade, so changing this
	// list only adds or removes join rows and never deletes a subject.
	@ManyToMany
	@JoinTable(name = "category_gegenstand",
			joinColumns = @JoinColumn(name = "categories_ID"),
			inverseJoinColumns = @JoinColumn(name = "gegenstaende_ID"))
	@OrderColumn
	private List<GegenstandEntity> gegenstaende = new ArrayList<>();

	// Inverse side without cascade: the link is written only from the school side, so a category
	// that is deleted is first taken out of its schools' lists; the schools stay.
	@ManyToMany(mappedBy = "categories")
	private List<SchuleEntity> schulen = new ArrayList<>();

	// Runs just before the entity manager removes the category.
	@PreRemove
	private void removeFromSchulen() {
		// List.remove relies on equals, which this class does not override. It therefore removes
		// the link only where a school's list holds this same instance, as it does within one
		// persistence context.
		schulen.forEach(s -> s.getCategories().remove(this));
	}

	// Null for root categories, which is exactly what findRoot selects.
	@ManyToOne
	@JoinColumn(name="idParent")
	private CategoryEntity parent;

	// ------------------------------------------------------------------- attribute
	@Column(name="KOMP_ID")
	private Integer idKompetenz;

	// Field defaults apply only to new instances built with the no-arg constructor; loaded rows
	// overwrite them, and the Boolean columns may still come back null.
	@Column(name="EINHEITENKORR")
	private Boolean einheitenKorr = false;

    // Mapped as a large object, so the text is not bound by the default column length.
    @Lob
    @Column(name="EINHEITENKORRTEXT")
    private String einheitenKorrText = "";

    @Column(name="GLOBALCATEGORY")
    private Boolean globalCategory = false;

	// Stored by ordinal, so reordering or inserting constants in Level changes the meaning of
	// values already in the table.
	@Column(name="LEVEL")
    @Enumerated(EnumType.ORDINAL)
	private Level level = Level.Grundlagen;

    // Defaults to an empty string rather than null for new categories.
    @Column(name="NAME")
    private String name = "";

 	@Column(name="CATEGORYLINK")
    private String categoryLink = "";

 	@Column(name="PRIVATECATEGORY")
    private Boolean privateCategory = false;

	// Not read by any of the named queries, so it never reaches the DTOs built from them.
	@Column(name="USEINTERNALCALC")
	private Boolean useInternalCalc = false;
}
