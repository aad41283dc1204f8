/*
 * Unchecked exception, since it extends IllegalArgumentException, carrying only a caller-supplied
 * message.
 */
package pellenia.core.exception;

public class InvalidUserException extends IllegalArgumentException {

    private static final long serialVersionUID = 264793259077740058L;


    public InvalidUserException (final String exceptionMessage) {
        super(exceptionMessage);

    }

}
