/*
 * Maps each row of the noten_lehrinhalt table as an entity keyed by the owning grade plus one
 * negative teaching-content id. NotenEntity reads and writes the same rows through its
 * idsNegativeLehrinhalte list.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/*
 * Klasse um die negativen Lehrinhalte einer Note zu speichern
 */
@Entity
@Table(name="noten_lehrinhalt")
@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class NotenLehrinhaltEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @ManyToOne
    @JoinColumn( name = "negativeNote_ID" )
    private NotenEntity note=null;

    /**
     * Second key part, read from the negativerLehrinhalt_ID column.
     */
    @Id
    @Column(name = "negativerLehrinhalt_ID")
    private Integer deskriptorId;
}
