/*
 * Lists the registries the administration side can open, one constant each.
 */
package pellenia.core.model.enums;

/**
 * Registri consultabili dall'amministrazione.
 */
public enum ERegistry {
    EMPLOYEES, CLIENTS, VENDORS, SPARES, VEHICLES, BRAND_MODEL
}
