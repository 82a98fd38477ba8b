/*
 * JPA entity for the schulveranstaltung table; Lombok @Data generates accessors, equals, hashCode
 * and toString over its fields.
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
@Table(name="schulveranstaltung")
@Data
public class SchulveranstaltungEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The provider assigns this key on insert, choosing the generator itself under
     * GenerationType.AUTO.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name="ID",nullable = false)
    private Integer ID;

    @Column(name="BEGLEITER")
    private String BEGLEITER;

    /**
     * BIS and VON are java.time.LocalDate values without a time part, and nothing here checks that
     * VON comes before BIS.
     */
    @Column(name="BIS")
    private LocalDate BIS;

    /**
     * IDKLASSE is a plain Integer column, not a JPA association, so no join or foreign-key mapping
     * comes from this field.
     */
    @Column(name="IDKLASSE")
    private Integer IDKLASSE;

    @Column(name="INFO")
    private String INFO;

    @Column(name="KOSTEN")
    private Integer KOSTEN;

    @Column(name="NAME",nullable = false)
    private String NAME;

    @Column(name="VON")
    private LocalDate VON;

    @Column(name="ZIEL")
    private String ZIEL;

}
