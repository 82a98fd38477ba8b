/* Stand-in for the outside library at.letto.tools.enums, which cannot be had: only the constants that this program names. Stored by ordinal. */
package at.letto.tools.enums;

public enum Level {
    Grundlagen;

    /** Level with the given name (case ignored), null if there is none */
    public static Level getVal(String name) {
        for (Level l : values()) if (l.name().equalsIgnoreCase(name)) return l;
        return null;
    }
}
