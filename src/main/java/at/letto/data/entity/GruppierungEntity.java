/*
 * Maps table "gruppierung", an ordered list of TestsEntity rows with a grouping mode. getId adapts
 * the nullable id to IdEntity's int contract.
 */
package at.letto.data.entity;

import at.letto.data.dto.enums.GroupModes;
import at.letto.globalinterfaces.IdEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderColumn;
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
@Table(name="gruppierung")
@AllArgsConstructor
@NoArgsConstructor
public class GruppierungEntity implements Serializable,IdEntity {
	   private static final long serialVersionUID = 1L;
	
	   @Id
	   @GeneratedValue(strategy=GenerationType.IDENTITY)
	   @Column(name="ID", nullable=false)
	   private Integer id;
	
      @OneToMany(mappedBy="gruppierung")
      @OrderColumn
      private List<TestsEntity> tests = new ArrayList<>();
	
	   /**
	    * Stored as an ordinal, so reordering GroupModes constants changes stored values.
	    */
	   @Column(name="GRUPPENMODUS")
	   @Enumerated(EnumType.ORDINAL)
	   private GroupModes gruppenModus;

	/**
	 * Returns 0 while the id is still null, that is, before the first persist.
	 */
	@Override
	public int getId() {
		return id!=null?id:0;
	}

}
