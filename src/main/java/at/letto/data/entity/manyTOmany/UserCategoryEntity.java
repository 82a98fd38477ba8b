/*
 * Maps one row of user_category, recording that a user holds an Abo on a category. User ID and
 * category ID are both @Id, so each user–category pair is stored at most once.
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
 * Lombok equality covers both IDs; the all-args constructor takes userId, then abocategoriesId.
 */
@Entity
@Table(name="user_category")
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class UserCategoryEntity implements Serializable {
	/**
	 * Stable serialization version for this entity.
	 */
	private static final long serialVersionUID = 1L;

	// User ID zu dem dieses Abo gehört
	@Id
	@Column(name="User_ID", nullable=false)
	private Integer userId;

	// Abo ID zu dem dieser User gehört
	@Id
	@Column(name="aboCategories_ID", nullable=false)
	private Integer abocategoriesId;

}
