/*
 * Maps the Info table as rows of name and value strings, each keyed by an integer ID that the
 * database generates, with Lombok providing accessors and both constructors.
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
@Table(name = "Info")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class InfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The ID is an identity column filled in by the database on insert, so a new entity holds null
     * here until it is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    @Column(name = "NAME", nullable = false)
    private String NAME;

    /**
     * NAME and WERT are both non-null columns, so persisting a row with either one unset fails at
     * the database.
     */
    @Column(name = "WERT", nullable = false)
    private String WERT;

}
