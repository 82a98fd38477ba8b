package at.letto.data.entity;

import at.letto.tools.enums.Level;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Gespeichert wird:
 *  - welche Kompetenz wurde bewertet
 *  - mit welchem level wurde bewertet
 *
 * Level is stored by ordinal, so reordering or inserting constants in Level changes the
 * meaning of existing rows; a new instance defaults to Level.Grundlagen, while kompetenzID
 * stays null unless the competence comes from KompetenzenDaten.
 */
@Entity
@Table(name = "kompetenz_beurteilung")
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter @Setter
@NoArgsConstructor
@AllArgsConstructor
public class BeurteilungKompetenzEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // ======================== Eigenschaften =========================================
    /** ID des BeurteilungKompetenz */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = false, nullable = false, insertable = true, updatable = true)
    Integer id;

    // ======================== Beziehungen =========================================
    /** Zugehörige Beurteilung */
    @ManyToOne
    @JoinColumn(name = "beurteilungID")
    BeurteilungEntity beurteilung = null;

    // ======================== Entities ===========================================
    /** KompetenzID, wenn Kompetenz aus KompetenzenDaten, sonst null*/
    @Column(name = "kompetenzID")
    Integer kompetenzID;

    /** Level mit dem bewertet wurde - default ist Grundlagen */
    @Column(name = "level")
    @Enumerated(EnumType.ORDINAL)
    private Level level = Level.Grundlagen;

}
