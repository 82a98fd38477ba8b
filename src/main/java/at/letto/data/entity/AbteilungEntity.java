/*
 * JPA entity for one row of the abteilung table, with Lombok generating its accessors and both
 * constructors. Each row must reference a SchuleEntity through the non-null IDSCHULE column. It
 * owns a list of KlasseEntity rows whose foreign key is held by their abteilung field. Because of
 * cascade ALL and orphan removal, persisting, merging or removing the row carries over to those
 * classes, and a class dropped from the list is deleted.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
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
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The persistent class for the abteilung database table.
 * 
 */
@Entity
@Table(name="abteilung")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AbteilungEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The database identity column assigns the id at insert, so it stays null on a new object
	 * until it is persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	//bi-directional one-to-many association to Klasse
	@OneToMany(mappedBy="abteilung", orphanRemoval=true, cascade={CascadeType.ALL})
	@CascadeOnDelete
	private List<KlasseEntity> klasses;

	//many-to-one association to Schule
	@ManyToOne
	@JoinColumn(name="IDSCHULE", nullable=false)
	private SchuleEntity schule;

	@Column(name="AV", length=100)
	private String av;

	@Column(name="EMAIL", length=100)
	private String email;

	@Column(name="INFO", length=100)
	private String info;

	/**
	 * The not-null and length limits shape the generated column; the database checks them at
	 * insert, not the Lombok setter.
	 */
	@Column(name="KURZBEZEICHNUNG", nullable=false, length=20)
	private String kurzBezeichnung;

	@Column(name="NAME", nullable=false, length=100)
	private String name;

	/**
	 * This and ouSchueler allow only 40 characters, against 100 for the other optional text
	 * columns.
	 */
	@Column(name="OULEHRER", length=40)
	private String ouLehrer;

	@Column(name="OUSCHUELER", length=40)
	private String ouSchueler;

	@Column(name="TELEFON", length=100)
	private String telefon;

	@Column(name="WEB", length=100)
	private String web;

}
