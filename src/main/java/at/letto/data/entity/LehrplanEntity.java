/*
 * Maps one row of the lehrplan table to a curriculum that owns its Deskriptor and Lehrinhalt
 * children and is referenced by Klassen. Children are saved, merged and removed together with the
 * plan, and dropping one from its list deletes it. Lombok's equals, hashCode and toString skip
 * both child lists, because LehrinhaltEntity's generated methods include its lehrplan and the two
 * would otherwise recurse without end.
 */
package at.letto.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lehrplan
 */
@Data
@Entity
@Table(name = "lehrplan")
public class LehrplanEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Primärschlüssel */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID",nullable=false)
	private Integer id;

	/**
	 * Inverse side without cascade: Klassen keep their own lifecycle and set the link through
	 * their lehrplan field.
	 */
	@OneToMany(mappedBy = "lehrplan")
	public List<KlasseEntity> klassen = new ArrayList<KlasseEntity>();

	@OneToMany(mappedBy="lehrplan" , cascade = CascadeType.ALL, orphanRemoval = true)
	@CascadeOnDelete
	@ToString.Exclude @EqualsAndHashCode.Exclude
	public List<DeskriptorEntity> deskriptoren = new ArrayList<DeskriptorEntity>();

	@OneToMany(mappedBy = "lehrplan" , cascade = CascadeType.ALL, orphanRemoval = true)
	@CascadeOnDelete
	@ToString.Exclude @EqualsAndHashCode.Exclude
	public List<LehrinhaltEntity> lehrinhalte = new ArrayList<LehrinhaltEntity>();

	@ManyToOne
	@JoinColumn(name="idAbteilung")
	private AbteilungEntity abteilung;

	@ManyToOne
	@JoinColumn(name="idSchultyp")
	private SchultypEntity schultyp;

	@Column(name="BESCHREIBUNG")
	@Lob
	private String beschreibung = "";

	@Column(name="BEZEICHNUNG")
	@Lob
	private String bezeichnung = "";

	@Column(name="GEGENSTANDSZUORDNUNG")
	private String gegenstandsZuordnung = "";

	/**
	 * Only the date part is stored; any time of day is dropped.
	 */
	@Column(name="INKRAFTSEIT")
	@Temporal(TemporalType.DATE)
	private Date inkraftSeit;

	/**
	 * A new plan starts with 2 here and 9 for startJahrgang unless these are set.
	 */
	@Column(name="SEMESTRABSCHULSTUFE")
	private Integer semestrAbSchulstufe = 2;

	@Column(name="SEMESTRIERT")
	private Integer semestriert;

	@Column(name="STARTJAHRGANG")
	private Integer startJahrgang = 9;

}
