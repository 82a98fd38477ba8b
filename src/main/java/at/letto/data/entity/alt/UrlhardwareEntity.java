/*
 * Maps one row of the urlhardware table, which pairs an IDHARDWARE number with an IDURL number
 * under its own generated key. Both links are plain nullable Integers, not JPA associations, so
 * this class does not check that a matching row exists and loads no other entity with this one.
 * equals, hashCode and toString read the three values through the getters.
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
@Table(name="urlhardware")
public class UrlhardwareEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	@Column(name="IDHARDWARE")
	private Integer	IDHARDWARE;

	@Column(name="IDURL")
	private Integer	IDURL;

	public Integer getID() {
		return this.ID;
	}
	public Integer getIDHARDWARE() {
		return this.IDHARDWARE;
	}
	public Integer getIDURL() {
		return this.IDURL;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setIDHARDWARE(final Integer IDHARDWARE) {
		this.IDHARDWARE = IDHARDWARE;
	}
	public void setIDURL(final Integer IDURL) {
		this.IDURL = IDURL;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UrlhardwareEntity)) {
			return false;
		}
		final UrlhardwareEntity other = (UrlhardwareEntity) o;
		// Calling canEqual on the other object lets a subclass decline equality with this class
		// from either side.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$IDHARDWARE = getIDHARDWARE();
		final Object other$IDHARDWARE = other.getIDHARDWARE();
		// The same pair of IDHARDWARE and IDURL stored under two different keys is not equal,
		// because ID was compared first.
		if (this$IDHARDWARE == null ? other$IDHARDWARE != null
					: !this$IDHARDWARE.equals(other$IDHARDWARE)) {
			return false;
		}
		final Object this$IDURL = getIDURL();
		final Object other$IDURL = other.getIDURL();
		if (this$IDURL == null ? other$IDURL != null : !this$IDURL.equals(other$IDURL)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof UrlhardwareEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Integer hashes are their values, so ID=1, IDHARDWARE=2, IDURL=3 gives 1*59+1=60, then
		// 60*59+2=3542, then 3542*59+3=208981.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $IDHARDWARE = getIDHARDWARE();
		result = result * PRIME + ($IDHARDWARE == null ? 43 : $IDHARDWARE.hashCode());
		final Object $IDURL = getIDURL();
		result = result * PRIME + ($IDURL == null ? 43 : $IDURL.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "UrlhardwareEntity(ID=" + this.getID() + ", IDHARDWARE=" + this.getIDHARDWARE()
					+ ", IDURL=" + this.getIDURL() + ")";
	}

}
