/*
 * Maps one row of schuelerKlasse_deskriptor, linking a Schülerklasse to one of its negative
 * Deskriptoren. The two Integer IDs together are the key, so a class can hold many Deskriptoren
 * but each pair only once.
 */
package at.letto.data.entity.manyTOmany;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Table(name="schuelerKlasse_deskriptor")
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SchuelerklasseDeskriptorEntity implements Serializable {
	/**
	 * Stable serialization version.
	 */
	private static final long serialVersionUID = 1L;

	// Schülerklasse zu der diese negativen Deskriptoren gehören
	@Id
	@Column(name="SchuelerKlasse_ID", nullable=false)
	private Integer schuelerklasseId;

	// Negativer Deskriptor ID zu dem diese Schuelerklasse gehört
	@Id
	@Column(name="negativeDeskriptoren_ID", nullable=false)
	private Integer negativedeskriptorenId;


}
