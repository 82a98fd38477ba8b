/*
 * Maps one row of the budget table to a JPA entity whose fields hold order, invoice, planning and
 * status values, each under a column name equal to its field name. Lombok's @Data generates
 * accessors, equals, hashCode and toString, so getters keep the upper-case names, for example
 * getBESTELLNUMMER.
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

@Entity
@Table(name = "budget")
@Data
public class BudgetEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until the persistence provider assigns a key on persist; AUTO leaves the
     * generation method to the provider.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID", nullable = false)
    private Integer id;

    @Column(name = "BESTELLNUMMER")
    private String BESTELLNUMMER;

    @Column(name = "BETRAGINCLMWST")
    private Integer BETRAGINCLMWST;

    @Column(name = "BETRAGPLANUNG")
    private Integer BETRAGPLANUNG;

    /**
     * Besides the ID, this is the only column declared NOT NULL, so a description must be set
     * before saving.
     */
    @Column(name = "BEZEICHNUNG", nullable = false)
    private String BEZEICHNUNG;

    @Column(name = "DATUMRECHNUNG")
    private LocalDate DATUMRECHNUNG;

    @Column(name = "FREIGABE")
    private LocalDate FREIGABE;

    @Column(name = "GENEHMIGT")
    private Integer GENEHMIGT;

    @Column(name = "GEPRUEFT")
    private Integer GEPRUEFT;

    @Column(name = "IDBESTELLER")
    private Integer IDBESTELLER;

    @Column(name = "IDLIEFERANT")
    private Integer IDLIEFERANT;

    @Column(name = "JAHR")
    private Integer JAHR;

    @Column(name = "PLANUNGSBEIRAT")
    private Integer PLANUNGSBEIRAT;

    @Column(name = "RECHNUNGSNUMMER")
    private String RECHNUNGSNUMMER;

    @Column(name = "STATUS")
    private Integer STATUS;


}
