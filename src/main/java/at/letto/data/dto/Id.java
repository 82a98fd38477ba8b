package at.letto.data.dto;

/**
 * Prüfung von Datenbank-Ids
 */
public class Id {

    /** @return true, wenn die Id gesetzt ist, also nicht null und größer 0 */
    public static boolean check(Integer id) {
        // Zero and negative values count as unset, so check(0) is false.
        return id != null && id > 0;
    }
}
