/*
 * Maps one row of the inventar table to a JPA entity whose getters, setters, equals, hashCode and
 * toString come from Lombok's @Data. References to other records are held as bare Integer columns
 * rather than mapped associations, so loading any linked row is left to the calling code.
 */
package at.letto.data.entity.kustodiat;

import java.io.Serializable;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "inventar")
public class InventarEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key stays null until the entity is persisted, and GenerationType.AUTO leaves the choice
     * of generation strategy to the JPA provider.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    @Column(name = "AUSGESCHIEDEN")
    private LocalDate AUSGESCHIEDEN;

    @Column(name = "BEMERKUNG")
    private String BEMERKUNG;

    /**
     * This and the other ID-prefixed columns through IDRECHNUNG are nullable Integers with no JPA
     * relationship, so nothing in the mapping checks that a referenced row exists.
     */
    @Column(name = "IDABTEILUNG")
    private Integer IDABTEILUNG;

    @Column(name = "IDARTIKELART")
    private Integer IDARTIKELART;

    @Column(name = "IDBENUTZER")
    private Integer IDBENUTZER;

    @Column(name = "IDBUDGET")
    private Integer IDBUDGET;

    @Column(name = "IDHARDWARE")
    private Integer IDHARDWARE;

    @Column(name = "IDINVENTARART")
    private Integer IDINVENTARART;

    @Column(name = "IDINVENTARZUSTAND")
    private Integer IDINVENTARZUSTAND;

    @Column(name = "IDKUSTODIAT")
    private Integer IDKUSTODIAT;

    @Column(name = "IDLIEFERANT")
    private Integer IDLIEFERANT;

    @Column(name = "IDLIEFERSCHEIN")
    private Integer IDLIEFERSCHEIN;

    @Column(name = "IDRAUM")
    private Integer IDRAUM;

    @Column(name = "IDRECHNUNG")
    private Integer IDRECHNUNG;

    @Column(name = "INVENTARISIERUNG")
    private LocalDate INVENTARISIERUNG;

    @Column(name = "NAME")
    private String NAME;

    /**
     * NR is the only non-key column mapped NOT NULL, so it must be set before persisting.
     */
    @Column(name = "NR", nullable = false)
    private String NR;

    @Column(name = "SERNR")
    private String SERNR;

    @Column(name = "WERT")
    private Integer WERT;

}
