/*
 * Maps one row of the lehrinhalt table to a learning-content record that links to Lehrplan,
 * Gegenstand, Deskriptor, Kompetenz and Noten entities. Lombok generates accessors, equals,
 * hashCode and toString over every field, including lehrplan.
 */
package at.letto.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import lombok.Data;

/**
 * Lehrinhalt
 */
@Data
@Entity
@Table(name = "lehrinhalt")
public class LehrinhaltEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Primärschlüssel */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID",nullable=false)
	private Integer id;

	/**
	 * Inverse side: NotenEntity.negativerLehrinhalt owns this link, so only changes made there are
	 * written to the database.
	 */
	@ManyToMany(mappedBy = "negativerLehrinhalt")
	private List<NotenEntity> negativeNote = new ArrayList<>();

	@ManyToMany
	private List<DeskriptorEntity> deskriptoren = new ArrayList<>();

	/**
	 * The order column stores each Kompetenz's list position, so the order set here is restored on
	 * load.
	 */
	@ManyToMany
	@JoinColumn(name="ID")
	@OrderColumn
	private List<KompetenzEntity> kompetenzen = new ArrayList<>();

	/**
	 * Owning side of LehrplanEntity.lehrinhalte; the foreign key idLehrplan is written from this
	 * field.
	 */
	@ManyToOne
	@JoinColumn(name="idLehrplan")
	private LehrplanEntity lehrplan;

	@ManyToOne
	@JoinColumn(name="idGegenstand")
	private GegenstandEntity gegenstand;

	@Column(name="JAHRGANG")
	private Integer jahrgang;

	@Column(name="KOMPETENZBEREICH", length = 200)
	private String kompetenzbereich;

	@Column(name="KURZBEZEICHNUNG", length = 200)
	private String kurzbezeichnung;

	/**
	 * Stored as a large object, so the text is not capped like the 200-character columns above.
	 */
	@Column(name="LEHRINHALT")
	@Lob
	private String lehrinhalt;

	@Column(name="LEVEL")
	private Integer level;

	@Column(name="SEMESTER")
	private Integer semester;

}
