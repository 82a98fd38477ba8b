/*
 * JPA entity for one row of the "user" table, with Lombok generating accessors and both
 * constructors. The user owns most of its collections: saving or deleting it cascades all
 * operations to the child rows, which point back through their own "user" field. Users also
 * reference each other through a self-join, where aboUsers is the side that writes the link rows.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 *  Ein User
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "user")
public class UserEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database's identity column assigns the key on insert, so it stays null on a new instance
	 * until it has been persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false)
	private Integer id;

	/**
	 * orphanRemoval means that removing an entry from this list deletes that child row on flush,
	 * not just its link.
	 */
	@OneToMany(mappedBy = "user",cascade=CascadeType.ALL, orphanRemoval = true)
	@CascadeOnDelete
	private List<TestVersuchEntity> testVersuche = new ArrayList<>();

	@OneToMany(mappedBy = "user",cascade=CascadeType.ALL, orphanRemoval = true)
	@CascadeOnDelete
	private List<BeurteilungEntity> beurteilungen = new ArrayList<>();

	@OneToMany(mappedBy = "user",cascade=CascadeType.ALL, orphanRemoval = true)
	@CascadeOnDelete
	private List<NotenEntity> noten = new ArrayList<>();

	/**
	 * This list has no initializer, unlike its siblings, so on a new instance it is null until a
	 * caller sets it.
	 */
	@OneToMany(mappedBy = "user",orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<GruppeUserEntity> gruppeusers;

	@OneToMany(mappedBy = "user",orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<KatalogFremdlehrerEntity> fremdKataloge = new ArrayList<>();

	@OneToMany(mappedBy = "user",orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<LehrerKlasseEntity> lehrerKlasses = new ArrayList<>();

	@OneToMany(mappedBy = "user", orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<SchuelerKlasseEntity> schuelerKlasses = new ArrayList<>();

	@OneToMany(mappedBy = "user", orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<ConfiguserEntity> userConfigs = new ArrayList<>();

	@OneToMany(mappedBy = "user", orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<SubscriptionEntity> subscription = new ArrayList<>();

	@OneToMany(mappedBy = "user", orphanRemoval = true, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<LogMsgEntity> logMsgs = new ArrayList<>();

	/**
	 * The back-reference here is fremdLehrer, not user. Since orphanRemoval is false, dropping an
	 * entry from the list leaves the row in place, but CascadeType.ALL still removes it when the
	 * user is removed.
	 */
	@OneToMany(mappedBy = "fremdLehrer", orphanRemoval = false, cascade = CascadeType.ALL)
	@CascadeOnDelete
	private List<KlassenbeurteilungEntity> klassenbeurteilungen = new ArrayList<>();

	@ManyToMany()
	private List<UserEntity> aboUsers  = new ArrayList<>();

	/**
	 * This is the inverse side of aboUsers, so changes made only here are not written; add the
	 * link to the other user's aboUsers instead.
	 */
	@ManyToMany(mappedBy = "aboUsers", cascade = {CascadeType.PERSIST})
	private List<UserEntity> bookedAboUsers = new ArrayList<>();

	/**
	 * PERSIST cascades only on save, so a new, unsaved school is inserted together with the user.
	 */
	@ManyToOne(cascade = {CascadeType.PERSIST})
	@JoinColumn(name = "IDSCHULE")
	private SchuleEntity schule;

	/**
	 * This is a plain foreign-key value with no mapped relation, so no entity is loaded or checked
	 * for it.
	 */
	@Column(name = "IDABTEILUNG")
	private Integer IDAbteilung;

	@Column(name = "ACTIVEDIRECTORYNAME")
	private String activeDirectoryName;

	/**
	 * Only the calendar date is stored; the time part of the Date is dropped.
	 */
	@Column(name = "BIRTHDATE")
	@Temporal(TemporalType.DATE)
	private Date birthdate;

	@Column(name = "CHANGEABOSPOSSIBLE")
	private Boolean changeAbosPossible;

	@Column(name = "DISABLED")
	private Boolean disabled;

	@Column(name = "EMAIL", length = 100)
	private String email;

	@Column(name = "HTLID")
	private Integer htlID;

	@Column(name = "ISADMIN")
	private Boolean admin;

	@Column(name = "ISEXTERN")
	private Boolean extern;

	@Column(name = "ISGLOBAL")
	private Boolean global;

	@Column(name = "ISMANN")
	private Boolean mann;

	@Column(name = "ISSTUDENT")
	private Boolean student;

	@Column(name = "ISTEACHER")
	private Boolean teacher;

	@Column(name = "LICENCE")
	private String licence;

	/**
	 * Unlike the Boolean flags, this primitive cannot be null and defaults to false.
	 */
	@Column(name = "USESCHOOLLICENCE")
	private boolean useSchoolLicence;

	@Column(name = "MULTIPLELOGIN")
	private Boolean multipleLogin;

	@Column(name = "NACHNAME")
	private String nachname;

	@Column(name = "NAME", nullable = false, length = 150)
	private String name;

	@Column(name = "PASSWORD")
	private String password;

	/**
	 * The column is non-null with a 40-character limit, so this field must be filled before
	 * insert, separately from password.
	 */
	@Column(name = "PASSWORT", nullable = false, length = 40)
	private String passwort;

	@Column(name = "PAYINGSTUDENT")
	private Boolean payingStudent;

	@Column(name = "PERSNO")
	private String persNo;

	@Column(name = "SASSID")
	private Long sassID;

	@Column(name = "SOKRATESID")
	private String sokratesID;

	@Column(name = "SVNPASSWORT")
	private String svnPasswort;

	@Column(name = "SVNR", length = 20)
	private String SVNr;

	@Column(name = "TEL", length = 40)
	private String tel;

	@Column(name = "TEMPPASSWORT")
	private String tempPasswort;

	@Column(name = "USEABOSCATEGORY")
	private Boolean useAbosCategory;

	@Column(name = "USEABOSUSERS")
	private Boolean useAbosUsers;

	@Column(name = "USECURRENTYEAR")
	private Boolean useCurrentYear;

	@Column(name = "VORNAME", length = 60)
	private String vorname;

}
