/*
 * Maps rows of the inventarart table to a Lombok @Data JPA entity with a provider-generated key, a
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
@Table(name = "inventarart")
@Entity
public class InventarartEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    @Column(name = "INFO")
    private String INFO;

    /**
     * NAME is mapped NOT NULL, so it must be set before persisting.
     */
    @Column(name = "NAME", nullable = false)
    private String NAME;

}
