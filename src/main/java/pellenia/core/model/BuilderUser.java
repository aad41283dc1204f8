/*
 * Extends the person record with login data: username, password and role. The constructor copies
 * the personal fields of an existing BuilderPerson. The overriding build requires these three plus
 * the person's required fields before it returns the same instance. The password is held as a char
 * array that is copied both on the way in and on the way out.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Optional;

import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.enums.ERole;
import pellenia.core.model.interfaces.IUser;

public class BuilderUser extends BuilderPerson implements IUser, Serializable {

    private static final long serialVersionUID = -2229274149159409687L;

    private String            username;
    private char[]            password;
    private ERole             role;


    public BuilderUser (final BuilderPerson bp) {
        super();
        // Values pass through the validating setters again, so bp's district and SSN must already
        // be set and valid, or the constructor throws. Email and telephone are copied only when
        // present, because their setters would fail on null.
        this.setAddress(bp.getAddress());
        this.setCity(bp.getCity());
        this.setDistrict(bp.getDistrict());
        if (Optional.ofNullable(bp.getEmail()).isPresent()) {
            this.setEmail(bp.getEmail());
        }
        if (Optional.ofNullable(bp.getTelephoneNumber()).isPresent()) {
            this.setTelephoneNumber(bp.getTelephoneNumber());
        }
        this.setName(bp.getName());
        this.setSSN(bp.getSSN());
        this.setSurname(bp.getSurname());
    }


    public BuilderUser setUsername (final String username) {
        // Length is checked after trimming, but the untrimmed value is stored: "  ab " passes with
        // a trimmed length of 2 and keeps its spaces.
        if (username.trim().length() <= 10 && username.trim().length() >= 1) {
            this.username = username;
        } else {
            throw new IllegalArgumentException("Username non valido, deve essere compreso tra 1 e 10 (senza spazi)");
        }
        return this;
    }


    public BuilderUser setPassword (final char[] password) {
        // Exactly 8 characters. The array is copied so that clearing or changing the caller's
        // array leaves this one unchanged.
        if (password.length == 8) {
            this.password = Arrays.copyOf(password, password.length);
        } else {
            throw new IllegalArgumentException("Password non valida, deve essere costituita da 8 caratteri");
        }
        return this;
    }


    public BuilderUser setRole (final ERole role) {
        this.role = role;
        return this;

    }


    @Override
    public String getUsername () {
        return this.username;
    }


    @Override
    public char[] getPassword () {
        // Returns a fresh copy on each call; calling it before setPassword throws
        // NullPointerException.
        return Arrays.copyOf(this.password, this.password.length);
    }


    @Override
    public ERole getRole () {
        return this.role;
    }


    @Override
    public BuilderUser build () throws IncompleteFillingException {
        if (Optional.ofNullable(this.username).isPresent() &&
            Optional.ofNullable(this.password).isPresent() &&
            Optional.ofNullable(this.role).isPresent()     &&
            Optional.ofNullable(this.getSurname()).isPresent() &&
            Optional.ofNullable(this.getName()).isPresent() &&
            Optional.ofNullable(this.getAddress()).isPresent() &&
            Optional.ofNullable(this.getCity()).isPresent() &&
            Optional.ofNullable(this.getDistrict()).isPresent() &&
            Optional.ofNullable(this.getSSN()).isPresent()) {
            return this;
        }

        throw new IncompleteFillingException("Non tutti i campi sono stati correttamente compilati");
    }

}
