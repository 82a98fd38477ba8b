package at.letto.data.entity;

import at.letto.tools.enums.Level;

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

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * JSON Data Feld : SubQuestionKompetenz
 *
 * Assigns a competence and a level to one subquestion.
 */

@Entity
@Table(name="kompetenz_subquestion")
@Getter
@Setter
@NoArgsConstructor
public class SubQuestionKompetenzEntity implements Serializable {

    private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false)
    private Integer id ;

	@ManyToOne
	@JoinColumn(name="subQuestionsID")
	private SubquestionEntity parent = null;

	/**
	 * Stored as a plain number, not a foreign key, so the database does not check that the
	 * competence exists.
	 */
	@Column(name="kompetenzID")
	//TODO es ist eigentlich richtiger, hier parentId (eine Kompetenz) und parentId2 (das Kompetenz-Level) als Fremdschlüssel 
	//hinzuzufügen, wie zum Beispiel: KompGegLev (als entsprechendes Entity) und Kompetenz (als Entity) und Level
	private Integer idKompetenz;

	/**
	 * Stored by ordinal, so the order of Level constants must stay fixed; new objects default to
	 * Grundlagen.
	 */
	@Column(name="level")
	@Enumerated(EnumType.ORDINAL)
	private Level level = Level.Grundlagen;

}
