/*
 * Maps table "fragengruppe", a group of test questions with a count and a number. The link to the
 * questions is owned by TestFrageEntity's gruppeVonFragen field.
 */
package at.letto.data.entity;

import at.letto.globalinterfaces.IdEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@Table(name="fragengruppe")
@AllArgsConstructor
@NoArgsConstructor
public class FragengruppeEntity implements Serializable,IdEntity {
	   private static final long serialVersionUID = 1L;
	
	   @Id
	   @GeneratedValue(strategy=GenerationType.IDENTITY)
	   @Column(name="ID", nullable=false)
	   private Integer id;
	
	      /**
	       * This is the inverse side, so adding to this list alone writes no foreign key;
	       * gruppeVonFragen must be set on each TestFrageEntity.
	       */
	      @OneToMany(mappedBy = "gruppeVonFragen")
	      private List<TestFrageEntity> testFragen = new ArrayList<>();
	
	   @Column(name="ANZAHL")
	   private Integer anzahl;
	
	   @Column(name="NR")
	   private Integer nr;

	/**
	 * Overrides Lombok's getter to meet IdEntity's int contract; before persist the id is null and
	 * this returns 0.
	 */
	@Override
	public int getId() {
		return id!=null?id:0;
	}
}
