/*
 * JPA entity for table beurteilungsconfig describing an assessment scheme, with name, description,
 * grading options, subjects, school levels and used modes, optionally linked to a user. It owns
 * its BeurteilungsartEntity and BeurtGruppeEntity children: cascade ALL with orphan removal means
 * persisting, merging or removing the configuration does the same to them, and dropping an element
 * from either list deletes that child row. Assessment types load eagerly and keep their list order
 * through an order column, while groups load lazily by the one-to-many default.
 */
package at.letto.data.entity;

import at.letto.data.dto.enums.AnzeigeKatalog;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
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

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "beurteilungsconfig")
public class BeurteilungsconfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database identity column on insert; null on new instances until they are
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    // Beurteilungsarten dieser Konfiguration
    @OneToMany(mappedBy = "beurteilungsConfig", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @CascadeOnDelete
    @OrderColumn
    private List<BeurteilungsartEntity> beurteilungsarten = new ArrayList<>();

    // Beurteilungsgruppen
    @OneToMany(mappedBy = "beurteilungsConfig", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<BeurtGruppeEntity> beurtGruppen = new ArrayList<>();

    /**
     * Owning side of the link to the user through column IDUSER; the column is not declared
     * non-null, so a configuration may have no user.
     */
    @ManyToOne
    @JoinColumn(name = "IDUSER")
    private UserEntity user;

    /**
     * Stored as the enum ordinal, so reordering or inserting constants in AnzeigeKatalog changes
     * how existing rows are read; new instances start with Kreisdarstellung.
     */
    @Column(name = "ANZEIGEKATALOG")
    @Enumerated(EnumType.ORDINAL)
    private AnzeigeKatalog anzeigeKatalog=AnzeigeKatalog.Kreisdarstellung;

    @Column(name = "BESCHREIBUNG")
    private String beschreibung;

    // Ob die Note berechnet werden soll
    @Column(name = "CALCNOTE")
    private Boolean calcNote;

    /**
     * Wrapper type without a default, so it is null until set.
     */
    @Column(name = "DEFAULTSCHEMA")
    private Boolean defaultSchema;

    // Gegenstände, in welchen die Konfiguration verwendet wird
    @Column(name = "GEGENSTAENDE")
    private String gegenstaende="";

    // Gruppenweise Einteilung der Beurteilungen
    @Column(name = "GRUPPIERUNG")
    private Boolean gruppierung;

    // Mindestprozentsatz
    @Column(name = "MINPROZENT")
    private Double minProzent;

    // Bezeichnung des Schemas
    @Column(name = "NAME")
    private String name;

    // Ob Note an Schüler gezeigt werden darf
    @Column(name = "SCHOWNOTENSCHUELER")
    private Boolean schowNotenSchueler;

    // Schulstufen, für die diese Beurteilung gilt
    @Column(name = "SCHULSTUFEN")
    private String schulstufen;

    /**
     * Wrapper type without a default, so it may be null besides true or false.
     */
    @Column(name = "SUMMELEHRER")
    private Boolean summeLehrer;

    // Verwendete Modi
    @Column(name = "USEDMODES")
    private String usedModes="";

}
