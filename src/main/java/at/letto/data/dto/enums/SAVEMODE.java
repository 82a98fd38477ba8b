package at.letto.data.dto.enums;

/**
 * Wie eine Frage gespeichert wird, die in abgeschlossenen Tests verwendet wurde:
 * DIALOG bricht ab, damit der Benutzer gefragt werden kann, SPLIT lässt den abgeschlossenen Tests
 * eine Kopie des alten Stands, OVERWRITE speichert auch für die abgeschlossenen Tests
 */
public enum SAVEMODE {
    /**
     * SaveQuestionDto uses DIALOG when the sender names no mode.
     */
    DIALOG, SPLIT, OVERWRITE
}
