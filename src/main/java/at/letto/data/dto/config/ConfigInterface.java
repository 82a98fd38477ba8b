package at.letto.data.dto.config;

import at.letto.data.dto.enums.ConfigTyp;

/**
 * Konfigurationseintrag, dessen Wert als Typ und Text gesetzt wird
 */
public interface ConfigInterface {

    /**
     * Lombok setters of both config DTOs implement these two methods.
     */
    void setTyp(ConfigTyp typ);

    void setText(String text);
}
