/*
 * Maps one row of schule_schultyp, linking a Schule to a Schultyp. Both columns are non-null @Id
 * fields, so each school–type pair appears at most once and both IDs must be set.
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
 * Lombok equality covers both IDs; the all-args constructor takes schulenId, then schultypenId.
 */
@Entity
@Table(name="schule_schultyp")
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class SchuleSchultypEntity implements Serializable {
	/**
	 * Fixed serialization version for this entity.
	 */
	private static final long serialVersionUID = 1L;


	// Schule_ID zu der diese Schultypen gehören
	@Id
	@Column(name="schulen_ID", nullable=false)
	private Integer schulenId;

	// Schultypen ID die diese Schule hat
	@Id
	@Column(name="schulTypen_ID", nullable=false)
	private Integer schultypenId;

}
