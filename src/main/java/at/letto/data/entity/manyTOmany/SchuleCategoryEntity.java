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

@Entity
@Table(name="schule_category")
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class SchuleCategoryEntity implements Serializable {
	/**
	 * Serialization version; change it only when the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;



	// Erste Spalte die definiert welche Category ausgewählt ist (categories_ID)
	@Id
	@Column(name="categories_ID", nullable=false)
	private Integer categoriesId;

	// Eben dies ist die Schule zu der die Kategorien gehöhren
	@Id
	@Column(name="schulen_ID", nullable=false)
	private Integer schulenId;



}
