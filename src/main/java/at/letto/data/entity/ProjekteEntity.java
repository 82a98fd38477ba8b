/*
 * Stores a project's task text under a generated id, linked one-to-one with an activity.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/*
 * Projekt mit Angabe, das einer Activity zugeordnet ist
 */
@Entity
@Table(name="projekte")
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ProjekteEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY generation: the database assigns the id on insert, so it stays null until
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name="ID", nullable = false)
    private Integer id;
    /**
     * Inverse side, because ActivityEntity's project field owns the foreign key. Setting only this
     * field stores no link.
     */
    @OneToOne(mappedBy = "project")
    private ActivityEntity activity;
    @Column(name="ANGABE")
    private String angabe;
}
