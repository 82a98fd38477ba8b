/*
 * JPA entity for the user_user join table, where each row links two non-null user ids that
 * together form the primary key. Lombok generates the accessors, equality and constructors.
 */
package at.letto.data.entity.manyTOmany;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @EqualsAndHashCode @NoArgsConstructor @AllArgsConstructor
@Entity
@Table(name = "user_user")
public class UserUserEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Lombok's generated equals and hashCode cover both ids, so two rows are equal only when both
	 * columns match.
	 */
	@Id
	@Column(name = "bookedAboUsers_ID", nullable = false)
	@Setter private Integer bookedabousersId;

	@Id
	@Column(name = "aboUsers_ID",       nullable = false)
	@Setter private Integer abousersId;

}
