/* Stand-in for the outside library at.letto.tools.enums, which cannot be had: only the constants that this program names. Stored by ordinal. */
package at.letto.tools.enums;

public enum Score {
    NotScored, MEHRFACHANTWORT_OK, MEHRFACHANTWORT_TW_RICHTIG, EINHEITENFEHLER, FALSCH, OK, TEILWEISE_OK,
    MEHRFACHANTWORT_OK_LEHRER, FALSCH_Lehrer, MEHRFACHANTWORT_TW_RICHTIG_LEHRER
}
