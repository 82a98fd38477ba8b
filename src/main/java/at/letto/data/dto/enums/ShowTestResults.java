package at.letto.data.dto.enums;

/** Stored by ordinal */
public enum ShowTestResults {
    /** The program names no constant; Hibernate needs one to read the column, even when it is null. */
    Standard
}
