/*
 * JPA entity for table MoodleFile: each row ties a file name and an optional image to a parent
 * MoodleText row, with HTML tag attributes and a width mode. Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package at.letto.data.entity;

import at.letto.dto.enums.Breite;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Data;

/**
 * Datenbankentity für Tabelle MoodleFile
 */
@Table(name="MoodleFile")
@Entity
@Data
public class MoodleFileEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID",nullable=false)
	private Long id;

	/**
	 * Many files can point to one MoodleText through the IDTEXT column.
	 */
	@ManyToOne()
	@JoinColumn(name = "IDTEXT")
	private MoodleTextEntity parent;

	@ManyToOne()
	@JoinColumn(name="IDIMAGE")
	private ImagesEntity image;

	/**
	 * Stored as the enum ordinal, so reordering Breite constants changes what existing rows mean.
	 */
	@Column(name="BREITE")
	@Enumerated(EnumType.ORDINAL)
	private Breite breite = Breite.Prozent;

	@Column(name="FILENAME", length=100)
	private String filename = "";

	@Column(name="TAGALT", length=100)
	private String tagAlt = "";

	/**
	 * The defaults of 50 and empty strings apply only to newly built objects, not as database
	 * defaults.
	 */
	@Column(name="TAGHEIGHT")
	private Integer tagHeight = 50;

	@Column(name="TAGSTYLE", length=100)
	private String tagStyle = "";

	@Column(name="TAGTITLE", length=100)
	private String tagTitle = "";

	@Column(name="TAGWIDTH")
	private Integer tagWidth = 50;

}
