package at.letto.data.enums;

/**
 * Löschmodus beim Löschen von Schuljahren
 */
public enum REMOVE_MODE {
    /** alles, auch Schülerzuordnungen, Klassen und Schuljahre */
    All,
    /** Tests, Noten, Beurteilungen, Aktivitäten und Lehrer-Klassen */
    Alle_Beurteilungen,
    /** Testantworten und Testversuche */
    Testversuche,
    /** nur die Testantworten */
    Testantworten;

    /**
     * @param s Name des Modus, Groß-/Kleinschreibung egal
     * @return der Modus; ein fehlender oder unbekannter Name ergibt Testantworten, der am wenigsten löscht
     */
    public static REMOVE_MODE load(String s) {
        // Compares the trimmed input with each constant name, ignoring case, so " testVersuche "
        // gives Testversuche. null is treated as an empty string and matches no constant.
        for (REMOVE_MODE m : values())
            if (m.name().equalsIgnoreCase(s == null ? "" : s.trim())) return m;
        return Testantworten;
    }
}
