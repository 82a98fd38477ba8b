/*
 * Maps one row of the nachtest table onto a mutable JPA entity with a generated key, a free-text
 * BEMERKUNG, a LocalDate DATUM and an Integer IDTEST. IDTEST is a plain number rather than a
 * mapped association, so loading this entity does not load another row with it. equals, hashCode
 * and toString read all four values through the getters.
 */
package at.letto.data.entity.alt;

import java.io.Serializable;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="nachtest")
public class NachtestEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The provider assigns this under AUTO, and it takes part in equals and hashCode, so an
	 * unsaved instance is not equal to a saved one whose key is set, even when every other column
	 * matches.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ID", nullable = false)
	private Integer	ID;

	@Column(name="BEMERKUNG")
	private String	BEMERKUNG;

	/**
	 * A LocalDate holds only year, month and day, so no time of day or zone is stored or compared.
	 */
	@Column(name="DATUM")
	private LocalDate	DATUM;

	@Column(name="IDTEST")
	private Integer	IDTEST;

	public Integer getID() {
		return this.ID;
	}
	public String getBEMERKUNG() {
		return this.BEMERKUNG;
	}
	public LocalDate getDATUM() {
		return this.DATUM;
	}
	public Integer getIDTEST() {
		return this.IDTEST;
	}

	public void setID(final Integer ID) {
		this.ID = ID;
	}
	public void setBEMERKUNG(final String BEMERKUNG) {
		this.BEMERKUNG = BEMERKUNG;
	}
	public void setDATUM(final LocalDate DATUM) {
		this.DATUM = DATUM;
	}
	public void setIDTEST(final Integer IDTEST) {
		this.IDTEST = IDTEST;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof NachtestEntity)) {
			return false;
		}
		final NachtestEntity other = (NachtestEntity) o;
		// The reverse canEqual check lets a subclass opt out of equality with this class, keeping
		// a.equals(b) and b.equals(a) in agreement.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$ID = getID();
		final Object other$ID = other.getID();
		if (this$ID == null ? other$ID != null : !this$ID.equals(other$ID)) {
			return false;
		}
		final Object this$BEMERKUNG = getBEMERKUNG();
		final Object other$BEMERKUNG = other.getBEMERKUNG();
		if (this$BEMERKUNG == null ? other$BEMERKUNG != null
					: !this$BEMERKUNG.equals(other$BEMERKUNG)) {
			return false;
		}
		final Object this$DATUM = getDATUM();
		final Object other$DATUM = other.getDATUM();
		// LocalDate.equals compares the calendar date, so two separately created values for the
		// same day match.
		if (this$DATUM == null ? other$DATUM != null : !this$DATUM.equals(other$DATUM)) {
			return false;
		}
		final Object this$IDTEST = getIDTEST();
		final Object other$IDTEST = other.getIDTEST();
		if (this$IDTEST == null ? other$IDTEST != null
					: !this$IDTEST.equals(other$IDTEST)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof NachtestEntity;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash takes four folds of result*59 plus each field's hash, with 43 standing in for
		// null; an all-null instance goes through 102, 6061 and 357642 to 21100921.
		final int PRIME = 59;
		int result = 1;
		final Object $ID = getID();
		result = result * PRIME + ($ID == null ? 43 : $ID.hashCode());
		final Object $BEMERKUNG = getBEMERKUNG();
		result = result * PRIME + ($BEMERKUNG == null ? 43 : $BEMERKUNG.hashCode());
		final Object $DATUM = getDATUM();
		result = result * PRIME + ($DATUM == null ? 43 : $DATUM.hashCode());
		final Object $IDTEST = getIDTEST();
		result = result * PRIME + ($IDTEST == null ? 43 : $IDTEST.hashCode());
		return result;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "NachtestEntity(ID=" + this.getID() + ", BEMERKUNG=" + this.getBEMERKUNG()
					+ ", DATUM=" + this.getDATUM() + ", IDTEST=" + this.getIDTEST() + ")";
	}

}
