/*
 * JPA entity for the activity table that builds a folder tree: each row points to its
 * parentFolder, and a folder's activities list is the inverse side, kept in list order through the
 * folder_ORDER column. Test, internet link and project are one-to-one parts owned with cascade ALL
 * and orphan removal, so replacing one deletes the old row. Question, activity type and
 * LehrerKlasseEntity are plain references. The document gets only persist and merge cascades.
 * Class and single assessments point back to the activity from their own side.
 */
package at.letto.data.entity;

import at.letto.globalinterfaces.IdEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The persistent class for the activity database table.
 */
@Table(name="activity")
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ActivityEntity implements Serializable, IdEntity {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy= GenerationType.IDENTITY)
	@Column(name="ID", nullable=false)
	private Integer id;

	// returns 0 while the entity has no id yet
	public int getId() {
		// Because getId is declared here, Lombok generates no getter for id, so callers get an
		// int, while the generated setter still takes an Integer.
		return id!=null?id:0;
	}

	//bi-directional one-to-many association to Activity
	@OneToMany(mappedBy="parentFolder", cascade={CascadeType.ALL}, orphanRemoval=true)
	@OrderColumn (name="folder_ORDER")
	@CascadeOnDelete
	private List<ActivityEntity> activities  = new ArrayList<ActivityEntity>();

	//one-to-one association to Tests
	@OneToOne(cascade={CascadeType.ALL}, orphanRemoval=true)
	@CascadeOnDelete
	@JoinColumn(name="IDTEST")
	private TestsEntity test;

	//many-to-one association to Question
	@ManyToOne
	@JoinColumn(name="IDQUESTION")
	private QuestionEntity question;

	//one-to-one association to InetLink
	@OneToOne(cascade={CascadeType.ALL}, orphanRemoval=true)
	@CascadeOnDelete
	@JoinColumn(name="IDLINK")
	private InetlinksEntity inetLink;

	//one-to-one association to Project
	@OneToOne(cascade={CascadeType.ALL}, orphanRemoval=true)
	@CascadeOnDelete
	@JoinColumn(name="IDPROJECT")
	private ProjekteEntity project;

	//bi-directional one-to-one association to KlassenBeurteilung
	@OneToOne(mappedBy = "activity")
	private KlassenbeurteilungEntity klassenBeurteilung;

	//bi-directional one-to-one association to Beurteilung
	@OneToOne(mappedBy = "activity")
	private BeurteilungEntity beurteilung;

	//many-to-one association to Dokumente
	@ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
	@CascadeOnDelete
	@JoinColumn(name="IDDOKUMENT")
	private DokumenteEntity dokument;

	//bi-directional many-to-one association to ActivityType
	@ManyToOne
	@JoinColumn(name="IDACTIVITYTYPE")
	private ActivitytypeEntity activityType;

	//many-to-one association to LehrerKlasse
	@ManyToOne
	@JoinColumn(name="IDLEHRERKLASSE")
	private LehrerKlasseEntity lehrerKlasse;

	/**
	 * This is the owning side of the folder tree: IDPARENTACTIVITY changes only when this field is
	 * set, not when an activity is only added to a parent's activities list.
	 */
	@ManyToOne
	@JoinColumn(name="IDPARENTACTIVITY")
	private ActivityEntity parentFolder;

	/**
	 * A plain integer column with no mapped association, so loading it fetches no related entity.
	 */
	@Column(name="IDLK")
	private Integer idLk;

	@Column(name="NAME", length=100)
	private String name;

	/**
	 * Stored as a large object, so unlike name it has no 100-character limit.
	 */
	@Lob
	@Column(name="PATH")
	private String path;

	/**
	 * A boxed Boolean, so null is a third state beside true and false.
	 */
	@Column(name="VISIBLE")
	private Boolean visible;

	@Column(name="ERSTELLER_ID")
	private Integer erstellerId;

	@Column(name="folder_ORDER")
	private Integer folderOrder = 0;

	/**
	 * Defaults to 0 like folderOrder, but the all-args constructor replaces it with whatever is
	 * passed, null included.
	 */
	@Column(name="activities_ORDER")
	private Integer lkOrder = 0;

}
