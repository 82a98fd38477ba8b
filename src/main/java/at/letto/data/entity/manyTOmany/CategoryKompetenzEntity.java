/*
 * Maps one row of the category_kompetenz link table as a JPA entity that joins a
 * kompetenzCategories_ID to a kompetenzen_ID.
 */
package at.letto.data.entity.manyTOmany;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name="category_kompetenz")
public class CategoryKompetenzEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name="kompetenzCategories_ID", nullable = false)
    private Integer kompetenzcategoriesId;

    @Id
    @Column(name="kompetenzen_ID", nullable = false)
    private Integer kompetenzenId;

}
