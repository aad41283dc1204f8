package pellenia.core.model.enums;

/**
 * Ruolo di una persona registrata.
 */
public enum ERole {
    ADMINISTRATION, MECHANIC, CLIENT, VENDOR
}
