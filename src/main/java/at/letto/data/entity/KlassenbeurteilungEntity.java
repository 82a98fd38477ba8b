/*
 * Maps the klassenbeurteilung table as a tree of assessments: each row may have a parent through
 * IDPARENT and an ordered list of child rows. Child assessments, the BeurteilungEntity rows and
 * the one-to-one activity are cascaded with orphan removal, so they are saved and deleted along
 * with their owner. Each row also refers to a teacher-class link, a global assessment type and an
 * optional second user. On a new entity the weight starts at 1.0 and testAllowed at false, but the
 * all-args constructor overwrites these with its arguments.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Level;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Table(name = "klassenbeurteilung")
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class KlassenbeurteilungEntity implements Serializable {
   private static final long serialVersionUID = 1L;

   @Id
   @GeneratedValue(strategy = GenerationType.IDENTITY)
   @Column(name = "ID", nullable = false)
   private Integer id;

   /**
    * Children are ordered by the klassenBeurteilungen_ORDER column of the child rows, which is the
    * same column the int field at the end of the class maps.
    */
   @OneToMany(mappedBy = "parent", cascade = CascadeType.ALL, orphanRemoval = true)
   @CascadeOnDelete
   @OrderColumn(name = "klassenBeurteilungen_ORDER")
   private List<KlassenbeurteilungEntity> subKlassenBeurteilungen = new ArrayList<>();

   @OneToMany(mappedBy = "klassenBeurteilung", orphanRemoval = true, cascade = CascadeType.ALL)
   @CascadeOnDelete
   private List<BeurteilungEntity> beurteilungen = new ArrayList<>();

   /**
    * This entity owns its activity outright: replacing the activity or setting it to null deletes
    * the old activity row.
    */
   @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
   @CascadeOnDelete
   @JoinColumn(name = "IDACTIVITY")
   private ActivityEntity activity;

   @ManyToOne
   @JoinColumn(name = "IDBEURTEILUNGSARTGLOBAL")
   private BeurteilungsartGlobalEntity beurteilungsartGlobal;

   @ManyToOne
   @JoinColumn(name = "IDFREMDLEHRER")
   private UserEntity fremdLehrer = null;

   @ManyToOne
   @JoinColumn(name = "IDLEHRERKLASSE")
   private LehrerKlasseEntity lehrerKlasse;

   @ManyToOne
   @JoinColumn(name = "IDPARENT")
   private KlassenbeurteilungEntity parent;

   /**
    * This is a plain integer column and not a mapped relation, so loading an assessment loads no
    * related object for it.
    */
   @Column(name = "SELKOMPETENZ_ID")
   private Integer selKompetenz;

   @Lob
   @Column(name = "AUFGABENSTELLUNG")
   private String aufgabenstellung;
   @Column(name = "BEZEICHNERBEURTEILUNGSART")
   private String bezeichnerBeurteilungsart;
   @Temporal(TemporalType.TIMESTAMP)
   @Column(name = "DATUM")
   private Date datum;
   @Column(name = "GEWICHT")
   private Double gewicht = 1.0 ;
   @Column(name = "NAME")
   private String name;

   /**
    * Stored by ordinal, so changing the order of the Level constants changes what existing rows
    * mean.
    */
   @Enumerated(EnumType.ORDINAL)
   @Column(name = "SELECTEDLEVEL")
   private Level selectedLevel;

   @Column(name = "SHOWDATEBEURTEILUNG")
   private Boolean showDateBeurteilung;
   @Column(name = "TESTALLOWED")
   private Boolean testAllowed = false;

   @Column(name = "klassenBeurteilungen_ORDER")
   private int klassenBeurteilungen_ORDER;

}
