/* Stand-in for the outside library at.letto.tools.enums, which cannot be had: only the constants that this program names. Stored by ordinal. */
package at.letto.tools.enums;

public enum Semestrierung {
    /** The program names no constant; Hibernate needs one to read the column, even when it is null. */
    Standard
}
