/*
 * Maps table "gruppe", a named group belonging to a KlasseEntity. Its members are GruppeUserEntity
 * rows, each pairing a user with a role.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@Table(name="gruppe")
@AllArgsConstructor
@NoArgsConstructor
public class GruppeEntity implements Serializable {
	   private static final long serialVersionUID = 1L;
	
	   @Id
	   @GeneratedValue(strategy=GenerationType.IDENTITY)
	   @Column(name="ID", nullable=false)
	   private Integer id;
	
      /**
       * Every operation cascades to the memberships, and orphanRemoval deletes a row once it
       * leaves this list. The list is null on a new instance, and GruppeUserEntity.gruppe owns the
       * foreign key, so that field must be set too.
       */
      @OneToMany(cascade=CascadeType.ALL, mappedBy="gruppe", orphanRemoval=true)
      private List<GruppeUserEntity> gruppeusers;

      @ManyToOne
      @JoinColumn(name="IDKLASSE")
      private KlasseEntity klasse;

	   @Column(name="INFO", length=100)
	   private String info;

	   /**
	    * Required and at most 40 characters, while info above allows up to 100.
	    */
	   @Column(name="NAME", nullable=false, length=40)
	   private String name;

}
