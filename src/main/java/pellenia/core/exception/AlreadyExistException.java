/*
 * Checked exception that only carries a caller-supplied message as its detail.
 */
package pellenia.core.exception;

public class AlreadyExistException extends Exception {

    private static final long serialVersionUID = -594731390512823058L;


    public AlreadyExistException (final String exceptionMessage) {
        super(exceptionMessage);

    }
}
