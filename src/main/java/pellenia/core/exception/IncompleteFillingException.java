/*
 * Checked exception carrying a message; the builders in this package throw it when required fields
 * are unset.
 */
package pellenia.core.exception;

public class IncompleteFillingException extends Exception {

    private static final long serialVersionUID = 4402248177764680152L;


    public IncompleteFillingException (final String exceptionMessage) {
        super(exceptionMessage);

    }

}
