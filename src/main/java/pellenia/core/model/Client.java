/*
 * Client record that wraps a completed BuilderPerson, adds a code and a fixed CLIENT role, and
 * keeps the license plates of the client's vehicles. The personal getters delegate to the wrapped
 * person. Vehicles are tracked by plate string only: add and remove take Vehicle objects but store
 * just getLicensePlate. Equality and hashing use role, SSN and surname, so two clients that differ
 * only in name, code or plates are equal.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.enums.ERole;
import pellenia.core.model.interfaces.IPerson;

public class Client implements IPerson, Serializable {

    private static final long serialVersionUID = -5248535679592556917L;

    private final ERole role = ERole.CLIENT;
    private final String code;
    private final BuilderPerson clientDetails;
    private final Set<String> myLicensePlates;


    public Client (final BuilderPerson builderPerson, final String code) throws IncompleteFillingException {
        super();

        this.code = code;
        // build throws IncompleteFillingException when required personal fields are missing, so no
        // Client exists without them. The same builder instance is kept, so later setter calls on
        // it show through this client.
        this.clientDetails = builderPerson.build();

        this.myLicensePlates = new HashSet<>();

    }


    public final String getCode () {
        return this.code;
    }


    public final ERole getRole () {
        return this.role;
    }
    
    @Override
    public String getName () {
        return this.clientDetails.getName();
    }


    @Override
    public String getSurname () {
        return this.clientDetails.getSurname();
    }


    @Override
    public String getAddress () {
        return this.clientDetails.getAddress();
    }


    @Override
    public String getCity () {
        return this.clientDetails.getCity();
    }


    @Override
    public String getDistrict () {
        return this.clientDetails.getDistrict();
    }


    @Override
    public String getTelephoneNumber () {
        return this.clientDetails.getTelephoneNumber();
    }


    @Override
    public String getSSN () {
        return this.clientDetails.getSSN();
    }


    @Override
    public String getEmail () {
        return this.clientDetails.getEmail();
    }


    @Override
    public String getVAT () {
        return this.clientDetails.getVAT();
    }


    public final Set<String> getMyLicensePlates () {
        // Returns a copy, so adding to or removing from it leaves the client unchanged.
        return new HashSet<>(this.myLicensePlates);
    }


    public final boolean addVehicle (final Vehicle v) {
        // Returns false when the plate is already present, since the set holds each plate once.
        return this.myLicensePlates.add(v.getLicensePlate());
    }


    public final boolean removeVehicle (final Vehicle v) {
        // Returns false when the plate was not recorded.
        return this.myLicensePlates.remove(v.getLicensePlate());
    }


    @Override
    public int hashCode () {
        // Combines role, SSN and surname so that the hash stays consistent with equals.
        final int prime = 7;
        int result = 1;
        result = prime * result + (this.role == null ? 0 : this.role.hashCode());
        result = prime * result + (this.getSSN() == null ? 0 : this.getSSN().hashCode());
        result = prime * result + (this.getSurname() == null ? 0 : this.getSurname().hashCode());
        return result;
    }


    @Override
    public boolean equals (final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Client)) {
            return false;
        }
        final Client other = (Client) obj;
        // Roles are compared by reference, which works for enum constants. SSN and surname are
        // compared next, and a null value matches only null.
        if (this.role != other.role) {
            return false;
        }
        if (this.getSSN() == null) {
            if (other.getSSN() != null) {
                return false;
            } 
        } else if (!this.getSSN().equals(other.getSSN())) {
            return false;
        }
        if (this.getSurname() == null) {
            if (other.getSurname() != null) {
                return false;
            } 
        } else if (!this.getSurname().equals(other.getSurname())) {
            return false;
        }
        return true;
    }
    





    @Override
    public String toString () {
        // Includes the contact and tax fields but not the license plates.
        return "Client [role=" + this.role + ", surname=" + this.getSurname() + ", name=" + this.getName() + ", code=" + this.code
               + ", address=" + this.getAddress() + ", city=" + this.getCity() + ", district=" + this.getDistrict()
               + ", telephoneNumber=" + this.getTelephoneNumber() + ", ssn=" + this.getSSN() + ", email=" + this.getEmail() + ", vat=" + this.getVAT();
    }

    


}
