/*
 * Maps one row of the loadedplugins table onto a mutable JPA entity with a generated integer key,
 * three String columns and an Integer STATUS. The persistence provider fills the private fields,
 * callers use the setters, and equals, hashCode and toString all read the same five values through
 * the getters, so the three agree with each other.
 */
package at.letto.data.entity.alt;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="loadedplugins")
public class LoadedpluginsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The AUTO strategy leaves key generation to the provider, so callers normally leave it unset
	 * before the first save; since equals and hashCode include it, an instance compares and hashes
	 * differently once the key is assigned.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	@Column(name="CLASSPATH")
	private String	CLASSPATH;

	@Column(name="FULLPATH")
	private String	FULLPATH;

	@Column(name="NAME")
	private String	NAME;

	@Column(name="STATUS")
	private Integer	STATUS;

	public Integer getID() {
		return this.ID;
	}
	public String getCLASSPATH() {
		return this.CLASSPATH;
	}
	public String getFULLPATH() {
		return this.FULLPATH;
	}
	public String getNAME() {
		return this.NAME;
	}
	public Integer getSTATUS() {
		return this.STATUS;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setCLASSPATH(final String CLASSPATH) {
		this.CLASSPATH = CLASSPATH;
	}
	public void setFULLPATH(final String FULLPATH) {
		this.FULLPATH = FULLPATH;
	}
	public void setNAME(final String NAME) {
		this.NAME = NAME;
	}
	public void setSTATUS(final Integer STATUS) {
		this.STATUS = STATUS;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof LoadedpluginsEntity)) {
			return false;
		}
		final LoadedpluginsEntity other = (LoadedpluginsEntity) o;
		// Asking the other object's canEqual lets a subclass that overrides it refuse equality
		// with a plain LoadedpluginsEntity, which keeps equals symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		// Fields are compared null-safely in declaration order: two nulls match, a null against a
		// value does not, and the first mismatch returns false.
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$CLASSPATH = getCLASSPATH();
		final Object other$CLASSPATH = other.getCLASSPATH();
		if (this$CLASSPATH == null ? other$CLASSPATH != null
					: !this$CLASSPATH.equals(other$CLASSPATH)) {
			return false;
		}
		final Object this$FULLPATH = getFULLPATH();
		final Object other$FULLPATH = other.getFULLPATH();
		if (this$FULLPATH == null ? other$FULLPATH != null
					: !this$FULLPATH.equals(other$FULLPATH)) {
			return false;
		}
		final Object this$NAME = getNAME();
		final Object other$NAME = other.getNAME();
		if (this$NAME == null ? other$NAME != null : !this$NAME.equals(other$NAME)) {
			return false;
		}
		final Object this$STATUS = getSTATUS();
		final Object other$STATUS = other.getSTATUS();
		if (this$STATUS == null ? other$STATUS != null
					: !this$STATUS.equals(other$STATUS)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof LoadedpluginsEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Each field folds in as result*59 plus its hash, with 43 for null; with all five null the
		// steps give 102, 6061, 357642, 21100921 and 1244954382. Changing a field while the
		// instance sits in a hash set or is used as a map key makes it unfindable there.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $CLASSPATH = getCLASSPATH();
		result = result * PRIME + ($CLASSPATH == null ? 43 : $CLASSPATH.hashCode());
		final Object $FULLPATH = getFULLPATH();
		result = result * PRIME + ($FULLPATH == null ? 43 : $FULLPATH.hashCode());
		final Object $NAME = getNAME();
		result = result * PRIME + ($NAME == null ? 43 : $NAME.hashCode());
		final Object $STATUS = getSTATUS();
		result = result * PRIME + ($STATUS == null ? 43 : $STATUS.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "LoadedpluginsEntity(ID=" + this.getID() + ", CLASSPATH=" + this.getCLASSPATH()
					+ ", FULLPATH=" + this.getFULLPATH() + ", NAME=" + this.getNAME() + ", STATUS="
					+ this.getSTATUS() + ")";
	}

}
