/*
 * Maps one row of the userphoto table onto a mutable JPA entity with a generated key and three
 * required integer columns, IDFILE, IDSCHULJAHR and IDUSER. They are plain Integer values rather
 * than associations, so loading a row fetches nothing else and no row they point to is checked.
 * equals, hashCode and toString use the four getters.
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
@Table(name="userphoto")
public class UserphotoEntity implements Serializable {

	/**
	 * Fixing the value at 1 means the serialized form's version does not depend on the class
	 * layout, so changing fields does not by itself make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	/**
	 * This column is declared NOT NULL, like IDSCHULJAHR and IDUSER, yet it is typed Integer and
	 * unchecked by the setter, so a new instance holds null here until a value is set.
	 */
	@Column(name="IDFILE", nullable = false)
	private Integer	IDFILE;

	@Column(name="IDSCHULJAHR", nullable = false)
	private Integer	IDSCHULJAHR;

	@Column(name="IDUSER", nullable = false)
	private Integer	IDUSER;

	public Integer getID() {
		return this.ID;
	}
	public Integer getIDFILE() {
		return this.IDFILE;
	}
	public Integer getIDSCHULJAHR() {
		return this.IDSCHULJAHR;
	}
	public Integer getIDUSER() {
		return this.IDUSER;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setIDFILE(final Integer IDFILE) {
		this.IDFILE = IDFILE;
	}
	public void setIDSCHULJAHR(final Integer IDSCHULJAHR) {
		this.IDSCHULJAHR = IDSCHULJAHR;
	}
	public void setIDUSER(final Integer IDUSER) {
		this.IDUSER = IDUSER;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UserphotoEntity)) {
			return false;
		}
		final UserphotoEntity other = (UserphotoEntity) o;
		// Calling other.canEqual(this) keeps equality symmetric if a subclass overrides canEqual.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		// Because ID is compared first, two rows with the same IDFILE, IDSCHULJAHR and IDUSER but
		// different keys are distinct to equals.
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$IDFILE = getIDFILE();
		final Object other$IDFILE = other.getIDFILE();
		if (this$IDFILE == null ? other$IDFILE != null : !this$IDFILE.equals(other$IDFILE)) {
			return false;
		}
		final Object this$IDSCHULJAHR = getIDSCHULJAHR();
		final Object other$IDSCHULJAHR = other.getIDSCHULJAHR();
		if (this$IDSCHULJAHR == null ? other$IDSCHULJAHR != null
					: !this$IDSCHULJAHR.equals(other$IDSCHULJAHR)) {
			return false;
		}
		final Object this$IDUSER = getIDUSER();
		final Object other$IDUSER = other.getIDUSER();
		if (this$IDUSER == null ? other$IDUSER != null
					: !this$IDUSER.equals(other$IDUSER)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof UserphotoEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash folds four fields as result*59 plus each hash, with 43 for null; ID=1,
		// IDFILE=2, IDSCHULJAHR=3, IDUSER=4 gives 60, 3542, 208981 and then 12329883.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $IDFILE = getIDFILE();
		result = result * PRIME + ($IDFILE == null ? 43 : $IDFILE.hashCode());
		final Object $IDSCHULJAHR = getIDSCHULJAHR();
		result = result * PRIME + ($IDSCHULJAHR == null ? 43 : $IDSCHULJAHR.hashCode());
		final Object $IDUSER = getIDUSER();
		result = result * PRIME + ($IDUSER == null ? 43 : $IDUSER.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The values from the hash example print as UserphotoEntity(ID=1, IDFILE=2, IDSCHULJAHR=3,
		// IDUSER=4).
		return "UserphotoEntity(ID=" + this.getID() + ", IDFILE=" + this.getIDFILE()
					+ ", IDSCHULJAHR=" + this.getIDSCHULJAHR() + ", IDUSER=" + this.getIDUSER()
					+ ")";
	}

}
