/*
 * Maps the klasse table. Each class owns its groups, teacher links and student links through
 * one-to-many lists whose child rows point back through their klasse field. It refers to a school
 * type, a department and a school year by foreign key. The lists cascade every operation and
 * remove orphans, so saving or deleting a class also saves or deletes its children, and removing a
 * child from a list deletes that child's row.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Semestrierung;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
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
@Table(name = "klasse")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class KlasseEntity implements Serializable {
   private static final long serialVersionUID = 1L;

   @Id
   @GeneratedValue(strategy = GenerationType.IDENTITY)
   @Column(name = "ID", nullable = false)
   private Integer id;

   /**
    * Unlike lehrerKlasses, this list is null on a newly built entity, so code creating a class
    * must assign a list before it adds groups.
    */
   @OneToMany(mappedBy = "klasse", cascade = CascadeType.ALL, orphanRemoval = true)
   @CascadeOnDelete
   private List<GruppeEntity> gruppes;

   @OneToMany(mappedBy = "klasse", cascade = CascadeType.ALL, orphanRemoval = true)
   @CascadeOnDelete
   private List<LehrerKlasseEntity> lehrerKlasses = new ArrayList<>();

   /**
    * This list is also null on a new entity until one is assigned.
    */
   @OneToMany(mappedBy = "klasse", cascade = CascadeType.ALL, orphanRemoval = true)
   @CascadeOnDelete
   private List<SchuelerKlasseEntity> schuelerKlasses;

   @ManyToOne
   @JoinColumn(name = "IDSCHULE")
   private SchultypEntity schultyp;

   @ManyToOne
   @JoinColumn(name = "IDABTEILUNG")
   private AbteilungEntity abteilung;

   @ManyToOne
   @JoinColumn(name = "IDSCHULJAHR")
   private SchuljahrEntity schuljahr;

   @Column(name = "IDLEHRPLAN")
   private Integer idLehrplan;

   /**
    * The all-args constructor replaces this empty-string default with whatever it is passed,
    * including null.
    */
   @Column(name = "ALIAS")
   private String alias = "";

   @Column(name = "IDKV")
   private Integer idKV;

   @Column(name = "IDKURSLTI")
   private Long idKursLti;

   @Column(name = "JAHRGANG")
   private Integer jahrgang;

   /**
    * The only non-null column besides the ID, so every class needs a name before it is saved.
    */
   @Column(name = "NAME", nullable = false, length = 255)
   private String name;

   @Column(name = "SCHULSTUFE")
   private Integer schulstufe;

   /**
    * Stored as the constant's ordinal position, so reordering or inserting Semestrierung constants
    * changes what existing rows mean.
    */
   @Enumerated(EnumType.ORDINAL)
   @Column(name = "SEMESTER")
   private Semestrierung semester;

}
