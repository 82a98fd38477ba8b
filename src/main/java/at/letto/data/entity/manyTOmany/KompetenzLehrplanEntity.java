/*
 * Maps one row of the kompetenz_lehrplan link table as a JPA entity that joins a Kompetenz_ID to a
 * notUsedInLehrplan_ID.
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
@Table(name="kompetenz_lehrplan")
public class KompetenzLehrplanEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name="Kompetenz_ID", nullable = false)
    private Integer kompetenzId;

    @Id
    @Column(name="notUsedInLehrplan_ID", nullable = false)
    private Integer notusedinlehrplanId;

}
