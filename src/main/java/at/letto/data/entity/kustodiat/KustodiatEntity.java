/*
 * Maps rows of the kustodiat table to a Lombok @Data JPA entity with a provider-generated key, a
 * required NAME and optional INFO text.
 */
package at.letto.data.entity.kustodiat;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "kustodiat")
public class KustodiatEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    /**
     * IDUSER is a plain nullable Integer, not a mapped association, so the matching row is never
     * loaded automatically.
     */
    @Column(name = "IDUSER")
    private Integer IDUSER;

    @Column(name = "INFO")
    private String INFO;

    @Column(name = "NAME", nullable = false)
    private String NAME;
}
