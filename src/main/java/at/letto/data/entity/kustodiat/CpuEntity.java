/*
 * Maps rows of the Cpu table, each holding an application name, a load value as a Double and a
 * timestamp, with accessors generated by Lombok's @Data.
 */
package at.letto.data.entity.kustodiat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "Cpu")
@Data
public class CpuEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key is null until persist, when the provider picks how to generate it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID", nullable = false)
    private Integer ID;
    @Column(name = "APPLICATION")
    private String APPLICATION;
    @Column(name = "CPULOAD")
    private Double CPULOAD;
    @Column(name = "TIME")
    private Date TIME;
}
