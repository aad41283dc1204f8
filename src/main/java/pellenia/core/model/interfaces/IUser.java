package pellenia.core.model.interfaces;

import pellenia.core.model.enums.ERole;

/**
 * Persona che accede al programma.
 */
public interface IUser extends IPerson {

    String getUsername ();

    char[] getPassword ();

    ERole getRole ();

}
