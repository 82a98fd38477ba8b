/*
 * Link row that ties one category to one competence id, identified by the pair of both fields.
 * Lombok generates equals and hashCode over the category reference and the id.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@EqualsAndHashCode
@Table(name="category_kompetenz")
public class CategoryKompetenzEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/* ----------------------------------------------- relations */
	@Id
	@ManyToOne
	@JoinColumn(name = "kompetenzCategories_ID" )
	private CategoryEntity category=null;

	/**
	 * Equality compares the category with its own equals, which is identity, so two links are
	 * equal only when they share the same category instance and the same competence id.
	 */
	@Id
	@Column(name="kompetenzen_ID")
	private Integer kompetenzID;
}
