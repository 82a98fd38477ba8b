/*
 * One CPU load sample: the application that reported it, the load value and the time it was taken.
 * Fields use the upper-case column names, so the Lombok accessors are named getID, getAPPLICATION,
 * getCPULOAD and getTIME.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name="Cpu")
public class CpuEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer ID;

	@Column(name="APPLICATION")
	private String APPLICATION;

	/**
	 * A Double wrapper, so a row without a value reads back as null instead of 0.
	 */
	@Column(name="CPULOAD")
	private Double CPULOAD;

	@Column(name="TIME")
	private Date TIME;
}
