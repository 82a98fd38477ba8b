/*
 * Maps one row of the zustand table onto a mutable JPA entity with a generated key, an optional
 * INFO text and a required NAME. The provider and callers share the fields through getters and
 * setters, and equals, hashCode and toString compare, hash and print all three values.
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
@Table(name="zustand")
public class ZustandEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	@Column(name="INFO")
	private String	INFO;

	/**
	 * This column is declared NOT NULL, but the setter accepts null, so a missing NAME is not
	 * caught by this class.
	 */
	@Column(name="NAME", nullable = false)
	private String	NAME;

	public Integer getID() {
		return this.ID;
	}
	public String getINFO() {
		return this.INFO;
	}
	public String getNAME() {
		return this.NAME;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setINFO(final String INFO) {
		this.INFO = INFO;
	}
	public void setNAME(final String NAME) {
		this.NAME = NAME;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ZustandEntity)) {
			return false;
		}
		final ZustandEntity other = (ZustandEntity) o;
		// The reverse canEqual check keeps equals symmetric should a subclass override canEqual.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$INFO = getINFO();
		final Object other$INFO = other.getINFO();
		if (this$INFO == null ? other$INFO != null : !this$INFO.equals(other$INFO)) {
			return false;
		}
		final Object this$NAME = getNAME();
		final Object other$NAME = other.getNAME();
		if (this$NAME == null ? other$NAME != null : !this$NAME.equals(other$NAME)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ZustandEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash takes three folds of result*59 plus each hash, with 43 for null, so an all-null
		// instance hashes to 357642; any field change moves the hash, so a field must not change
		// while the instance is a key in a hash map.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $INFO = getINFO();
		result = result * PRIME + ($INFO == null ? 43 : $INFO.hashCode());
		final Object $NAME = getNAME();
		result = result * PRIME + ($NAME == null ? 43 : $NAME.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Nulls print as the text null, as in ZustandEntity(ID=null, INFO=null, NAME=null).
		return "ZustandEntity(ID=" + this.getID() + ", INFO=" + this.getINFO() + ", NAME="
					+ this.getNAME() + ")";
	}

}
