package pellenia.core.model.enums;

import java.util.Arrays;

/**
 * Stato di una scheda di accettazione. La descrizione e' il testo mostrato a video.
 */
public enum EStatus {
    OPEN("Aperta"), IN_PROCESS("In lavorazione"), CLOSED("Chiusa");

    private final String description;


    EStatus (final String description) {
        this.description = description;
    }


    public String getDescription () {
        return this.description;
    }


    /**
     * Descriptions in declaration order, for the status combo box.
     */
    public static String[] getValues () {
        return Arrays.stream(EStatus.values()).map(EStatus::getDescription).toArray(String[]::new);
    }

}
