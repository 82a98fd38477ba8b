/*
 * JPA entity for the answer table. Each answer hangs off a SubquestionEntity through the IDANSWER
 * join column. Text columns default to empty strings, and the format, tolerance, fraction and
 * answer-format settings have fixed starting values, so a fresh answer is complete without any
 * setter calls.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The persistent class for the answer database table.
 * 
 * There is no all-args constructor here, so new answers always start from the field defaults
 * below.
 */
@Entity
@Table(name="answer")
@Getter
@Setter
@NoArgsConstructor
public class AnswerEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	//many-to-one association to Subquestion
	@ManyToOne
	@JoinColumn(name="IDANSWER")
	@CascadeOnDelete
	private SubquestionEntity parent;

	/**
	 * Large object, so the answer text has no length limit.
	 */
	@Lob
	@Column(name="ANSWER")
	private String answer="";

	/**
	 * Starts at 2, and correctAnswerLength below starts at 5.
	 */
	@Column(name="CORRECTANSWERFORMAT")
	private Integer correctAnswerFormat= 2;

	@Column(name="CORRECTANSWERLENGTH")
	private Integer correctAnswerLength= 5;

	@Column(name="EINHEIT")
	private String einheit = "";

	@Column(name="FEEDBACK")
	@Lob
	private String feedback = "";

	/**
	 * Capped at 20 characters; starts as "html".
	 */
	@Column(name="FORMAT", length=20)
	private String format = "html";

	/**
	 * A Double starting at 0.0; a setter can set null because it is boxed.
	 */
	@Column(name="FRACTION")
	private Double fraction = 0.0;

	@Lob
	@Column(name="MAXIMA")
	private String maxima = "";


	@Lob
	@Column(name="TEXT")
	private String text = "";

	/**
	 * Kept as text with its unit sign, such as "1.0%", not as a number, within 20 characters.
	 */
	@Column(name="TOLERANCE", length=20)
	private String tolerance = "1.0%";

}
