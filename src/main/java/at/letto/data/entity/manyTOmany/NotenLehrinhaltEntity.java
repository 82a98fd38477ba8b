/*
 * Maps table noten_lehrinhalt as a JPA entity whose rows hold two non-null integer IDs, both
 * marked as identifiers.
 */
package at.letto.data.entity.manyTOmany;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Lombok generates accessors, equals and hashCode covering both ID fields.
 */
@Data
@Entity
@Table(name = "noten_lehrinhalt")
public class NotenLehrinhaltEntity implements Serializable {
	// Deklaration serialVersionUID zur Versionsverwaltung
	private static final long serialVersionUID= 1L;

	/**
	 * The column may never be null.
	 */
	@Id @Column(name="negativerLehrinhalt_ID", nullable = false)
	private Integer negativerlehrinhaltId;
	@Id @Column(name="negativeNote_ID", nullable = false)
	private Integer negativenoteId;
}
