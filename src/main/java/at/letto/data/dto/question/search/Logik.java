package at.letto.data.dto.question.search;

/** Logische Verknüpfung von Suchbedingungen */
public enum Logik {
    /**
     * Both search links in QuestionSearchDto default to UND.
     */
    ODER, UND
}
