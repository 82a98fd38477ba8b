/*
 * JPA entity for one competence goal, stored in table kompetenz with optional basic and extended
 * knowledge texts. Each row must reference a department and a school type. It links to
 * subquestions, assessments, class assessments, categories, curricula and lesson contents. Lombok
 * generates the accessors and a no-argument constructor, which JPA needs to build instances when
 * loading rows.
 */
package at.letto.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "kompetenz")
@Data
@NoArgsConstructor
public class KompetenzEntity implements Serializable {
	/**
	 * Fixed serialization version, so instances serialized under this value stay readable while it
	 * is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	// ==========================================================================================
	// Spalten der Tabelle
	// ==========================================================================================
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	private Integer id;

	// ==========================================================================================
	// Verbindung 1:n
	// ==========================================================================================
	@OneToMany(mappedBy = "kompetenz")
	public List<KompetenzSubquestionEntity> subQuestionsLink  = new ArrayList<KompetenzSubquestionEntity>();   // Link über: KompetenzSubquestionEntity.kompetenz
	/**
	 * Inverse side: KompetenzBeurteilungEntity.kompetenz owns the foreign key, so only that field
	 * decides what is stored.
	 */
	@OneToMany(mappedBy = "kompetenz")
	public List<KompetenzBeurteilungEntity> beurteilungsLink = new ArrayList<KompetenzBeurteilungEntity>();     // Link über: KompetenzBeurteilungEntity.kompetenz
	/**
	 * Mapped by selKompetenz rather than kompetenz, so it lists only class assessments whose
	 * selected competence is this one.
	 */
	@OneToMany(mappedBy = "selKompetenz")
	public List<KlassenbeurteilungEntity> klassenBeurteilungen = new ArrayList<KlassenbeurteilungEntity>();     // Link über: KlassenbeurteilungEntity.selKompetenz
	/**
	 * This one-to-many through CategoryEntity.kompetenz is a separate relation from the
	 * many-to-many kompetenzCategories below.
	 */
	@OneToMany(mappedBy = "kompetenz")
	public List<CategoryEntity> categories   = new ArrayList<CategoryEntity>();                                  // Link über: CategoryEntity.kompetenz
	/**
	 * Without mappedBy this list is the owning side, so its entries are written to a join table
	 * with default naming.
	 */
	@ManyToMany
	public List<LehrplanEntity> notUsedInLehrplan = new ArrayList<LehrplanEntity>();

	// ==========================================================================================
	// Verbindung n:m
	// ==========================================================================================
	@ManyToMany(mappedBy="kompetenzen", cascade=CascadeType.PERSIST)
	private List<CategoryEntity> kompetenzCategories = new ArrayList<CategoryEntity>();
	/**
	 * Inverse side of LehrinhaltEntity.kompetenzen; adding here alone writes nothing to the join
	 * table.
	 */
	@ManyToMany(mappedBy="kompetenzen")
	private List<LehrinhaltEntity> lehrinhalte = new ArrayList<LehrinhaltEntity>();

	// ==========================================================================================
	// Verbindung n:1
	// ==========================================================================================
	@ManyToOne
	@JoinColumn(name = "idAbteilung", nullable = false)
	private AbteilungEntity abteilung;
	/**
	 * Like abteilung, this must be set before persisting because the join column is not nullable.
	 */
	@ManyToOne
	@JoinColumn(name = "idSchultyp", nullable = false)
	private SchultypEntity schultyp;

	// ==========================================================================================
	// weitere Daten der Tabelle
	// ==========================================================================================
	@Lob
	@Column(name = "BASISWISSEN")
	private String basiswissen = "";       // Grundwissen zu dieser Kompetenz
	/**
	 * Starts as an empty string rather than null.
	 */
	@Lob
	@Column(name = "ERWEITERUNGSWISSEN")
	private String erweiterungswissen = "";  // Erweiterungswissen zu dieser Kompetenz
	/**
	 * Database column holds at most 200 characters.
	 */
	@Column(name = "KOMPETENZ", length = 200)
	private String kompetenz;              // das konkrete Kompetenzziel
}
