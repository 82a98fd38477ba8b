/*
 * Maps the budgetuser table, linking a user ID to a free-text info string under a generated key;
 * Lombok's @Data supplies accessors such as getIDUSER.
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

@Entity
@Table(name = "budgetuser")
@Data
public class BudgetuserEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until the provider assigns it on persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID", nullable = false)
    private Integer ID;

    @Column(name = "IDUSER")
    private Integer IDUSER;

    @Column(name = "INFO")
    private String INFO;
}
