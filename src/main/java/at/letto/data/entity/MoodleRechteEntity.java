/*
 * Maps one row of table moodleRechte, linking a required UserEntity and an optional CategoryEntity
 * with the three flags qChange, qDelete and qInsert.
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

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Die Rechte fuer die einzelnen User - nicht auf gruppen eingeschraenkt
 */
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "moodleRechte")
public class MoodleRechteEntity implements java.io.Serializable {
	
	private static final long serialVersionUID = 1L;

	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Integer id;

	/**
	 * nullable = false applies to the join column, and nothing here sets a user, so one must be
	 * assigned before the row is inserted.
	 */
	@ManyToOne
	@JoinColumn(name="IDUSER", nullable = false)
	private UserEntity user;

	/**
	 * May be null, since this join column carries no not-null constraint.
	 */
	@ManyToOne
	@JoinColumn(name="IDKATEG")
	private CategoryEntity category;

	/**
	 * Each of these three columns is declared not null as TINYINT, so all three Boolean fields
	 * must be set before saving; a null left in any of them breaks the column constraint.
	 */
	@Column(name="q_change", nullable = false, columnDefinition = "TINYINT")
	private Boolean qChange;

	@Column(name="q_delete", nullable = false, columnDefinition = "TINYINT")
	private Boolean qDelete;

	@Column(name="q_insert", nullable = false, columnDefinition = "TINYINT")
	private Boolean qInsert;

}
