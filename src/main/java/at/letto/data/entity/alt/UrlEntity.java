/*
 * Maps one row of the url table onto a mutable JPA entity with a generated key, an optional INFO
 * text and a required URL string. The URL is kept as a plain String with no parsing or format
 * check, and equals, hashCode and toString all work from the three getters.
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
@Table(name="url")
public class UrlEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is left to the provider's AUTO generation, and ID is part of equals and hashCode, so
	 * an instance placed in a hash set before its key is assigned cannot be found there
	 * afterwards.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	@Column(name="INFO")
	private String	INFO;

	@Column(name="URL", nullable = false)
	private String	URL;

	public Integer getID() {
		return this.ID;
	}
	public String getINFO() {
		return this.INFO;
	}
	public String getURL() {
		return this.URL;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setINFO(final String INFO) {
		this.INFO = INFO;
	}
	public void setURL(final String URL) {
		this.URL = URL;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof UrlEntity)) {
			return false;
		}
		final UrlEntity other = (UrlEntity) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		// The same null-safe pattern applies to all three fields: both null matches, one null does
		// not.
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$INFO = getINFO();
		final Object other$INFO = other.getINFO();
		if (this$INFO == null ? other$INFO != null : !this$INFO.equals(other$INFO)) {
			return false;
		}
		final Object this$URL = getURL();
		final Object other$URL = other.getURL();
		if (this$URL == null ? other$URL != null : !this$URL.equals(other$URL)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof UrlEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// An all-null instance gives 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $INFO = getINFO();
		result = result * PRIME + ($INFO == null ? 43 : $INFO.hashCode());
		final Object $URL = getURL();
		result = result * PRIME + ($URL == null ? 43 : $URL.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Nulls print literally, so a new instance prints UrlEntity(ID=null, INFO=null, URL=null).
		return "UrlEntity(ID=" + this.getID() + ", INFO=" + this.getINFO() + ", URL="
					+ this.getURL() + ")";
	}

}
