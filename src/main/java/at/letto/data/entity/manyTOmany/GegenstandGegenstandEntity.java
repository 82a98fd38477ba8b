/*
 * Maps one row of gegenstand_gegenstand, pairing a Gegenstand with an alternative Gegenstand. Both
 * IDs are @Id, so the ordered pair is the key and the same two IDs swapped form a different row.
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

@Table(name="gegenstand_gegenstand")
@Entity
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class GegenstandGegenstandEntity implements Serializable {
	/**
	 * Fixed serialization version for this entity.
	 */
	private static final long serialVersionUID = 1L;

	// Gegenstand zu dem dieser Alternativegegenstand gehört
	@Id
	@Column(name = "gegenstaendeForLehrplan_ID", nullable = false)
	private Integer gegenstaendeforlehrplanId;

	// Alternative Gegenstand ID zu der dieser Gegenstand gehört
	@Id
	@Column(name = "alternativGegenstaende_ID", nullable = false)
	private Integer alternativgegenstaendeId;


}
