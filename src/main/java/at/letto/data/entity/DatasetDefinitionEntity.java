/*
 * Definition of one dataset that belongs to a question, linked through IDPARENT. It stores the
 * name, type, distribution, unit, value range, decimals and items. The numeric settings are mostly
 * kept as short strings with fixed column lengths, and new instances start with the defaults
 * below.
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

@Getter @Setter
@NoArgsConstructor
@Table(name="datasetDefinition")
@Entity
public class DatasetDefinitionEntity  implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Long id;

	// ----------------------------------------------------------------------- relations
	@ManyToOne
	@JoinColumn(name="IDPARENT")
	@CascadeOnDelete
	private QuestionEntity parent;


	/**
	 * Kept as text of up to 20 characters, not as a number; it defaults to "3".
	 */
	@Column(name="DECIMALS",length=20)
	private String decimals = "3";

	@Column(name="DISTRIBUTION",length=20)
	private String distribution = "";

	@Column(name="EINHEIT")
	private String einheit = "";

	/**
	 * Starts at 0 for new definitions.
	 */
	@Column(name="ITEMCOUNT")
	private Integer itemcount = 0;

	/**
	 * Large-object column, so the item list is not limited by the column length.
	 */
	@Lob
	@Column(name="ITEMS")
	private String items = "";

	/**
	 * The range bounds are kept as text of up to 20 characters, so the database does not check
	 * that they are numbers or in order.
	 */
	@Column(name="MAXIMUM", length=20)
	private String maximum = "";

	@Column(name="MINIMUM", length=20)
	private String minimum = "";

	/**
	 * Limited to 40 characters; longer names exceed the column.
	 */
	@Column(name="NAME", length=40)
	private String name = "";

    @Column(name="STATUS", length=40)
	private String status = "";

	@Column(name="TYPE", length=30)
	private String type = "";

	/**
	 * Large-object column, so the range description can be long.
	 */
	@Lob
	@Column(name="ZAHLENBEREICH")
	private String zahlenbereich = "";

	/**
	 * Defaults to 6 for new definitions.
	 */
	@Column(name="ZIFFERN")
	private Integer ziffern = 6;

}
