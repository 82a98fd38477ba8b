/*
 * Maps one row of the symbolicrexexp table onto a mutable JPA entity holding a generated key, an
 * optional HELP text and two required strings, NAME and REXEXP. The setters take any value; the
 * nullable=false flags describe the columns to the provider and schema but are not checked in this
 * class. equals, hashCode and toString share the same four getters.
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
@Table(name="symbolicrexexp")
public class SymbolicrexexpEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	@Column(name="HELP")
	private String	HELP;

	/**
	 * This column is declared NOT NULL, and so is REXEXP, yet the setter accepts null, so a
	 * missing value is not caught by this class.
	 */
	@Column(name="NAME", nullable = false)
	private String	NAME;

	@Column(name="REXEXP", nullable = false)
	private String	REXEXP;

	public Integer getID() {
		return this.ID;
	}
	public String getHELP() {
		return this.HELP;
	}
	public String getNAME() {
		return this.NAME;
	}
	public String getREXEXP() {
		return this.REXEXP;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setHELP(final String HELP) {
		this.HELP = HELP;
	}
	public void setNAME(final String NAME) {
		this.NAME = NAME;
	}
	public void setREXEXP(final String REXEXP) {
		this.REXEXP = REXEXP;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof SymbolicrexexpEntity)) {
			return false;
		}
		final SymbolicrexexpEntity other = (SymbolicrexexpEntity) o;
		// The other object's canEqual must also accept this one, so a subclass that overrides
		// canEqual cannot be equal to a plain instance in one direction only.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$HELP = getHELP();
		final Object other$HELP = other.getHELP();
		if (this$HELP == null ? other$HELP != null : !this$HELP.equals(other$HELP)) {
			return false;
		}
		final Object this$NAME = getNAME();
		final Object other$NAME = other.getNAME();
		if (this$NAME == null ? other$NAME != null : !this$NAME.equals(other$NAME)) {
			return false;
		}
		final Object this$REXEXP = getREXEXP();
		final Object other$REXEXP = other.getREXEXP();
		// REXEXP is compared as an exact string with String.equals; no normalisation or
		// compilation of its content happens here.
		if (this$REXEXP == null ? other$REXEXP != null : !this$REXEXP.equals(other$REXEXP)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof SymbolicrexexpEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// For each field, result = result*59 + hash, with 43 for null; with only ID=5 set and the
		// rest null this gives 1*59+5=64, then 3819, 225364 and 13296519.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $HELP = getHELP();
		result = result * PRIME + ($HELP == null ? 43 : $HELP.hashCode());
		final Object $NAME = getNAME();
		result = result * PRIME + ($NAME == null ? 43 : $NAME.hashCode());
		final Object $REXEXP = getREXEXP();
		result = result * PRIME + ($REXEXP == null ? 43 : $REXEXP.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SymbolicrexexpEntity(ID=" + this.getID() + ", HELP=" + this.getHELP()
					+ ", NAME=" + this.getNAME() + ", REXEXP=" + this.getREXEXP() + ")";
	}

}
