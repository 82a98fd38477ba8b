/*
 * Maps one row of the category_question join table, linking a category to a question. The category
 * ID is an Integer but the question ID is a Long, and the two together form the row's key.
 */
package at.letto.data.entity.manyTOmany;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Equality uses both IDs; the all-args constructor takes categoriesId, then questionsId.
 */
@Entity
@Table(name="category_question")
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class CategoryQuestionEntity implements Serializable {
	/**
	 * Keeps the serialized form of this key pair stable.
	 */
	private static final long serialVersionUID = 1L;

	// Category zu dem diese Frage gehört
	@Id
	@Column(name="categories_ID", nullable=false)
	private Integer categoriesId;

	// Frage ID zu der diese Kategorie gehört
	@Id
	@Column(name="questions_ID", nullable=false)
	private Long questionsId;

}
