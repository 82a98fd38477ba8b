/*
 * Maps one row of the category_gegenstand join table, linking a category ID to a Gegenstand ID.
 * Both fields carry @Id, so only the pair together identifies a row.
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
 * Lombok equals and hashCode compare both IDs, and the all-args constructor takes categoriesId
 * first, then gegenstaendeId.
 */
@Entity
@Table(name="category_gegenstand")
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class CategoryGegenstandEntity implements Serializable {
	/**
	 * Pins the serialization version so serialized instances stay compatible while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	// Category zu dem dieser Gegenstand gehört
	@Id
	@Column(name="categories_ID", nullable=false)
	private Integer categoriesId;

	// Gegenstand ID zu dem dieses Category gehört
	@Id
	@Column(name="gegenstaende_ID", nullable=false)
	private Integer gegenstaendeId;

}
