package at.letto.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Paar aus einer ganzen Zahl und einem Text, z.B. (id, Pfad) oder (Anzahl, Name)
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class PairIntString {
    private int val1;
    private String val2;

    /** Für JPQL-Abfragen, deren erster Wert ein count() (Long) ist */
    public PairIntString(long val1, String val2) {
        // The narrowing cast keeps the low 32 bits, so a count of 2^31 becomes negative.
        this.val1 = (int) val1;
        this.val2 = val2;
    }
}
