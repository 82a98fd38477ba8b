package at.letto.data.dto.enums;

/** Stored by ordinal */
public enum TYPE {

}
