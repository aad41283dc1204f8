/*
 * Defines read-only access to a person's registry data: names, address, contacts, codice fiscale
 * and VAT number.
 */
package pellenia.core.model.interfaces;

/**
 * Dati anagrafici di una persona.
 */
public interface IPerson {

    String getSurname ();

    String getName ();

    String getAddress ();

    String getCity ();

    String getDistrict ();

    String getTelephoneNumber ();

    String getSSN ();

    String getEmail ();

    String getVAT ();

}
