package at.letto.data.dto;

import at.letto.globalinterfaces.IdEntity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Paar aus zwei ganzen Zahlen, z.B. (id, Position) oder (id, Anzahl); die id ist val1
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class PairIntInt implements IdEntity {
    private int val1;
    private int val2;

    /** Für JPQL-Abfragen, deren zweiter Wert ein count() (Long) ist */
    public PairIntInt(int val1, long val2) {
        this.val1 = val1;
        // The cast keeps only the low 32 bits, so a count above Integer.MAX_VALUE wraps; 2^32 + 5
        // becomes 5.
        this.val2 = (int) val2;
    }

    /**
     * For IdEntity, the id is val1.
     */
    @Override
    public int getId() {
        return val1;
    }
}
