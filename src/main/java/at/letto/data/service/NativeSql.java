package at.letto.data.service;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Führt native SQL-Befehle aus. Jeder Befehl läuft in einer eigenen Transaktion, oder in der
 * des Aufrufers, wenn schon eine offen ist; so geht es auch aus einem eigenen Thread.
 */
@Service
public class NativeSql {

    @PersistenceContext
    private EntityManager em;

    /**
     * Führt den Befehl unverändert aus
     * @param sql SQL-Befehl
     * @return Anzahl der geänderten Zeilen
     */
    @Transactional
    public int execNative(String sql) {
        // executeUpdate needs an active transaction, which @Transactional provides.
        return em.createNativeQuery(sql).executeUpdate();
    }

    /**
     * Führt den Befehl mit der Id-Liste als Parameter :ids aus; bei leerer Liste geschieht nichts
     * @param sql SQL-Befehl mit "in :ids"
     * @param ids Ids
     * @return Anzahl der geänderten Zeilen
     */
    @Transactional
    public int execNativeWithIds(String sql, List<Integer> ids) {
        // With an empty list the statement is never run, so no "in :ids" is bound to an empty
        // list.
        if (ids.isEmpty()) return 0;
        return em.createNativeQuery(sql).setParameter("ids", ids).executeUpdate();
    }

    /**
     * @param ids Ids
     * @return die Ids durch Beistriche getrennt, z.B. "3,5,8"
     */
    public String idsAsString(List<Integer> ids) {
        // An empty list gives an empty string.
        return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
