/*
 * JPA entity for the "SEQUENCE" table. It holds named counters keyed by name, with a decimal count
 * value.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "SEQUENCE")
public class SEQUENCEEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Not generated, so the name must be set before persisting, and it must be unique.
	 */
	@Id
	@Column(name = "SEQ_NAME", nullable = false)
	private String seqName;
	
	@Column(name = "SEQ_COUNT")
	private BigDecimal seqCount;

}
