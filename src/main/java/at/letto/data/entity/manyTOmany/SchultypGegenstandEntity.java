/*
 * Maps one row of schultyp_gegenstand, linking a Gegenstand to a Schultyp. The two non-null
 * Integer IDs together are the key, so a Schultyp can hold many Gegenstände without repeating a
 * pair.
 */
package at.letto.data.entity.manyTOmany;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Unlike the table name's order, the fields and so the all-args constructor put gegenstaendeId
 * first and schultypenId second; equality covers both.
 */
@Entity
@Table(name="schultyp_gegenstand")
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class SchultypGegenstandEntity implements Serializable {
    /**
     * Pins the serialization version.
     */
    private static final long serialVersionUID = 1L;


    // Gegenstand_ID zu der diese Schultypen ID gehören
    @Id
    @Column(name="gegenstaende_ID", nullable=false)
    private Integer gegenstaendeId;

    // SchulTypen_ID die diesen Gegenstand hat
    @Id
    @Column(name="schultypen_ID", nullable=false)
    private Integer schultypenId;

}
