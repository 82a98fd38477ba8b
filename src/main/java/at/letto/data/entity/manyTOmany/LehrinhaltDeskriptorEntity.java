/*
 * Maps one row of the lehrinhalt_deskriptor link table as a JPA entity that joins a lehrinhalte_ID
 * to a deskriptoren_ID.
 */
package at.letto.data.entity.manyTOmany;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name="lehrinhalt_deskriptor")
public class LehrinhaltDeskriptorEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name="lehrinhalte_ID", nullable = false)
    private Integer lehrinhalteId;

    @Id
    @Column(name="deskriptoren_ID", nullable = false)
    private Integer deskriptorenId;

}
