/*
 * JPA entity for "questiontexthistory". Each row keeps one text with extra info and a timestamp,
 * tied to a question by its raw id.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor @AllArgsConstructor
@Getter
@Setter
@Entity
@Table(name = "questiontexthistory")
public class QuestiontexthistoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false)
	private int ID;
	
	/**
	 * A plain int rather than a JPA relation, so JPA does not cascade deletes of a QuestionEntity
	 * to these rows.
	 */
	@Column(name = "IDQUESTION")
	private int IDQUESTION;

	@Lob @Column(name = "TEXT")
	private String text;

	/**
	 * Declared not null, so it must be set before persisting.
	 */
	@Column(name = "timestamp", columnDefinition="TIMESTAMP", nullable = false)
	private Date timestamp;
	
	@Lob
	@Column(name = "INFOS")
	private String infos;


}
