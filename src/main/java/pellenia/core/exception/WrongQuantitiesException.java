/*
 * Checked exception carrying a message; Main catches it while loading startup data.
 */
package pellenia.core.exception;

public class WrongQuantitiesException extends Exception {

    private static final long serialVersionUID = -9133329428975250342L;


    public WrongQuantitiesException (final String exceptionMessage) {
        super(exceptionMessage);

    }

}
