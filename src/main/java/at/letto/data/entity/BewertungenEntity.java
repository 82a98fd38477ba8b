/*
 * JPA entity for table bewertungen mapping one grading step of an assessment type: a required
 * symbol, a text, a lower percentage bound and a percentage value that starts at 0.0. Each step
 * belongs to one BeurteilungsartEntity through column IDBEURTEILUNGSART.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "bewertungen")
public class BewertungenEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database identity column on insert, so it is null before persisting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    /**
     * Owning side of the relation, so the foreign key is written from this field.
     */
    @ManyToOne
    @JoinColumn(name = "IDBEURTEILUNGSART")
    @CascadeOnDelete
    private BeurteilungsartEntity beurteilungsart;

    // Untere Prozentgrenze
    @Column(name = "MINPROZENT")
    private Double minProzent;

    // Prozentwert
    @Column(name = "PROZENT")
    private Double prozent=0.0;

    // Abk der Beurteilung
    @Column(name = "SYMBOL", nullable = false, length=100)
    private String symbol;

    @Column(name = "TEXT")
    private String text;

}
