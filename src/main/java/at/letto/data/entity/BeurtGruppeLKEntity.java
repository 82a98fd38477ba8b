/*
 * JPA entity for the beurtGruppeLK table that links one BeurtGruppenDefEntity to one
 * LehrerKlasseEntity and weights that link with gewichtung. Both links are plain many-to-one
 * references with no cascades, so each must be persisted on its own.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The persistent class for the beurtGruppeLK database table.
 * 
 */
@Entity
@Table(name="beurtGruppeLK")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class BeurtGruppeLKEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	//many-to-one association to BeurtGruppenDef
	@ManyToOne
	@JoinColumn(name="BEURTGRUPPENDEF_ID")
	private BeurtGruppenDefEntity beurtGruppenDef;

	//many-to-one association to LehrerKlasse
	@ManyToOne
	@JoinColumn(name="LEHRERKLASSE_ID")
	private LehrerKlasseEntity lehrerKlasse;

	/**
	 * Starts at 1.0 on the no-args constructor. The all-args constructor sets whatever it gets,
	 * null included, and the column does not forbid null.
	 */
	@Column(name="GEWICHTUNG")
	private Double gewichtung=1.0;

}
