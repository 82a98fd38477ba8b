/*
 * Maps one row of the noten_deskriptor link table as a JPA entity that joins a negativeNote_ID to
 * a negativeDeskriptoren_ID.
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
@Table(name="noten_deskriptor")
public class NotenDeskriptorEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name="negativeNote_ID", nullable = false)
    private Integer negativenoteId;

    @Id
    @Column(name="negativeDeskriptoren_ID", nullable = false)
    private Integer negativedeskriptorenId;

}
