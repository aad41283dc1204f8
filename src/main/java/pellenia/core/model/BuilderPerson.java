/*
 * Person record that is also its own builder: chained setters fill the fields, and build returns
 * the same instance once the required fields are present. Surname, name, address, city, district
 * and SSN are required, while telephone, email and VAT may stay null. The district, telephone,
 * SSN, email and VAT setters match their input against a pattern. On a mismatch they throw
 * IllegalArgumentException and leave the old value in place. Client and BuilderUser rely on build
 * to reject incomplete data.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.Optional;
import java.util.regex.Pattern;

import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.interfaces.IPerson;

public class BuilderPerson implements IPerson, Serializable {

    private static final long serialVersionUID = -3979091681915875545L;

    private String surname;
    private String name;
    private String address;
    private String city;
    private String district;
    private String telephoneNumber;
    private String ssn;
    private String email;
    private String vat;


    public BuilderPerson () {
        super();
    }


    public BuilderPerson setSurname (final String surname) {
        this.surname = surname;
        return this;
    }


    public BuilderPerson setName (final String name) {
        this.name = name;
        return this;
    }


    public BuilderPerson setAddress (final String address) {
        this.address = address;
        return this;
    }


    public BuilderPerson setCity (final String city) {
        this.city = city;
        return this;
    }


    public BuilderPerson setDistrict (final String district) throws IllegalArgumentException {
        // Exactly two letters in either case, such as MI; M1 or MIL fail. A null argument makes
        // Pattern.matches throw NullPointerException.
        if (Pattern.matches("[A-Za-z]{2}", district)) {
            this.district = district;
        } else {
            throw new IllegalArgumentException("Provincia non valida");
        }
        return this;
    }


    public BuilderPerson setTelephoneNumber (final String telephone) throws IllegalArgumentException {
        // Digits only, from 4 to 15 of them: 0612345678 passes, while spaces, dashes or a leading
        // plus sign fail.
        if (Pattern.matches("[0-9]{4,15}", telephone)) {
            this.telephoneNumber = telephone;
        } else {
            throw new IllegalArgumentException("Telefono non valido");
        }
        return this;
    }


    public BuilderPerson setSSN (final String ssn) throws IllegalArgumentException {
        // Sixteen characters: six letters, two digits, one letter from the listed set, two digits,
        // one letter, three digits and a final letter, in either case.
        if (Pattern.matches("[a-zA-Z]{6}[0-9]{2}[abcdehlmprstABCDEHLMPRST][0-9]{2}[a-zA-Z][0-9]{3}[a-zA-Z]", ssn)) {
            this.ssn = ssn;
        } else {
            throw new IllegalArgumentException("Codice fiscale non vaildo");
        }
        return this;
    }


    public BuilderPerson setEmail (final String email) throws IllegalArgumentException {
        if (Pattern.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$", email)) {
            this.email = email;
        } else {
            throw new IllegalArgumentException("Email non valida");
        }
        return this;
    }
    
    
    public BuilderPerson setVAT (final String vat) throws IllegalArgumentException {
        // Exactly 11 digits, with no separators.
        if (Pattern.matches("[0-9]{11}", vat)) {
            this.vat = vat;
        } else {
            throw new IllegalArgumentException("Partita iva non valida");
        }
        return this;
    }


    /**
     * Returns this very instance, not a copy, so later setter calls still change the object held
     * by whoever called build.
     */
    public BuilderPerson build () throws IncompleteFillingException {
        if (Optional.ofNullable(this.surname).isPresent() &&
            Optional.ofNullable(this.name).isPresent() &&
            Optional.ofNullable(this.address).isPresent() &&
            Optional.ofNullable(this.city).isPresent() &&
            Optional.ofNullable(this.district).isPresent() &&
            Optional.ofNullable(this.ssn).isPresent()) {
            return this;
        }

        throw new IncompleteFillingException("Non tutti i campi sono stati correttamente compilati");
    }


    @Override
    public final String getSurname () {
        return this.surname;
    }


    @Override
    public final String getName () {
        return this.name;
    }


    @Override
    public final String getAddress () {
        return this.address;
    }


    @Override
    public final String getTelephoneNumber () {
        return this.telephoneNumber;
    }


    @Override
    public final String getSSN () {
        return this.ssn;
    }


    @Override
    public final String getCity () {
        return this.city;
    }


    @Override
    public final String getDistrict () {
        return this.district;
    }


    @Override
    public final String getEmail () {
        return this.email;
    }


    @Override
    public final String getVAT () {
        return this.vat;
    }

}
