package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The persistent class for the beurtGruppe database table.
 * 
 * Lombok's all-args constructor overwrites the defaults below with its arguments, so passing
 * null leaves the list or weight null.
 */
@Entity
@Table(name="beurtGruppe")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class BeurtGruppeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	//bi-directional one-to-many association to Beurteilungsart
	@OneToMany(mappedBy="beurtGruppe")
	private List<BeurteilungsartEntity> beurteilungsarten = new ArrayList<>();

	//many-to-one association to BeurtGruppenDef
	@ManyToOne
	@JoinColumn(name="BEURTGRUPPENDEF_ID")
	private BeurtGruppenDefEntity beurtGruppenDef;

	//many-to-one association to Beurteilungsconfig
	@ManyToOne
	@JoinColumn(name="BEURTEILUNGSCONFIG_ID")
	private BeurteilungsconfigEntity beurteilungsConfig;

	/**
	 * Defaults to a neutral weight of 1.0 for new groups.
	 */
	@Column(name="GEWICHTUNG")
	private Double gewichtung=1.0;

}
