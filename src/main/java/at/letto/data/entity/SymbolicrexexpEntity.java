/*
 * Maps table symbolicrexexp: each row has a required NAME and REXEXP string plus optional HELP
 * text, keyed by a generated integer ID.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "symbolicrexexp")
@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class SymbolicrexexpEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Lombok derives the accessors from the upper-case field names as they stand, for example
     * getID(), getNAME() and setREXEXP().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    @Column(name = "HELP")
    private String HELP;

    @Column(name = "NAME", nullable = false)
    private String NAME;

    @Column(name = "REXEXP", nullable = false)
    private String REXEXP;
}
