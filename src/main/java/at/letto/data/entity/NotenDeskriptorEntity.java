/*
 * Maps each row of the noten_deskriptor table as an entity whose composite key is the owning grade
 * plus one negative descriptor id. NotenEntity reads and writes the same rows through its
 * idsNegativeDeskriptoren list.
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
 * Klasse um die negativen Deskriptoren einer Note zu speichern
 */
@Entity
@Table(name="noten_deskriptor")
@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class NotenDeskriptorEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @ManyToOne
    @JoinColumn( name = "negativeNote_ID" )
    private NotenEntity note=null;

    /**
     * Second key part, taken from the negativeDeskriptoren_ID column.
     */
    @Id
    @Column(name = "negativeDeskriptoren_ID")
    private Integer deskriptorId;
}
