/*
 * Maps table "gegenstand", holding a short code and a name. It links to teacher-class assignments,
 * student groups, categories, school types and other rows of the same table. Every collection here
 * except gegenstaendeForLehrplan is an inverse side owned by the other entity.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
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
@Table(name="gegenstand")
@AllArgsConstructor
@NoArgsConstructor
public class GegenstandEntity implements Serializable {
   private static final long serialVersionUID = 1L;
	   @Id
	   @GeneratedValue(strategy=GenerationType.IDENTITY)
	   @Column(name="ID", nullable=false)
	   private Integer id;

      /**
       * Persisting this entity also persists new LehrerKlasseEntity instances in this list; no
       * other operation cascades.
       */
      @OneToMany(cascade=CascadeType.PERSIST, mappedBy="gegenstand")
      private List<LehrerKlasseEntity> lehrerKlasses = new ArrayList<>();

      /**
       * Unlike the other lists this one has no initializer, so it is null on a new instance until
       * set.
       */
      @OneToMany(mappedBy="gegenstand")
      private List<SchuelergruppeEntity> schuelerGruppen;

      @ManyToMany(mappedBy="gegenstaende")
      private List<CategoryEntity> categories = new ArrayList<>();

      @ManyToMany(mappedBy="gegenstaende")
      private List<SchultypEntity> schultypen = new ArrayList<>();

      @ManyToMany
      private List<GegenstandEntity> gegenstaendeForLehrplan = new ArrayList<>();

      @ManyToMany(mappedBy="gegenstaendeForLehrplan")
      private List<GegenstandEntity> alternativGegenstaende = new ArrayList<>();

	   @Column(name="CATEGORYNAME")
	   private String categoryName;

	   /**
	    * Required and at most 20 characters; it starts as an empty string.
	    */
	   @Column(name="KUERZEL", nullable=false, length=20)
	   private String kuerzel = "";

	   @Column(name="NAME", length=255)
	   private String name = "";

	
}
