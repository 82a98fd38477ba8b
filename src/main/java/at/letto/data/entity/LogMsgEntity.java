/*
 * Maps one entry of table LogMsg with the message text, method name, a CPU load value, a TYPE and
 * the time, optionally linked to a UserEntity. Every field starts null, so callers set what they
 * have, for example through the all-arguments constructor in declaration order.
 */
package at.letto.data.entity;

import at.letto.data.dto.enums.TYPE;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Table(name = "LogMsg")
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class LogMsgEntity implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;
    
    @ManyToOne
    @JoinColumn(name="idUser")
    private UserEntity user;

    @Column(name="CPULOAD")
    private Double cpuLoad;

    /**
     * A bare integer, not a relation, so the database does not check that it names an existing
     * entry.
     */
    @Column(name="IDPREV")
    private Integer idPrev;

    @Column(name="METHODNAME")
    private String methodName;

    @Lob
    @Column(name="MSG")
    private String msg;

    /**
     * Kept as a full timestamp; timeInMillis is a separate column not derived from it here, so
     * both must be set for them to agree.
     */
    @Column(name="TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date time;

    @Column(name="TIMEINMILLIS")
    private Long timeInMillis;
    
    /**
     * Stored as the ordinal of TYPE, so changing the order of its constants changes the meaning of
     * saved rows.
     */
    @Column(name="TYP")
    @Enumerated(EnumType.ORDINAL)
    private TYPE typ;

}
