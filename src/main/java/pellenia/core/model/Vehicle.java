/*
 * Holds a client's vehicle as an immutable record that can be made only through the nested
 * Builder, since the constructor is private. The Builder collects the five values through
 * chainable setters, and build checks that each one is set before creating the vehicle, so no
 * field of a built Vehicle is null.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.Optional;

import pellenia.core.exception.IncompleteFillingException;

/**
 * Veicolo di un cliente: telaio, targa, proprietario, chilometri, marca e modello.
 */
public final class Vehicle implements Serializable {

    private static final long serialVersionUID = 2620733851129372734L;

    private final String      chassisNumber;
    private final String      licensePlate;
    /**
     * GeneralModel adds this vehicle to the owner's own list on add and removes it on remove.
     */
    private final Client      owner;
    private final int         kilometers;
    private final BrandModel  vehicleData;


    private Vehicle (final String chassisNumber,
                     final String licensePlate,
                     final Client owner,
                     final int kilometers,
                     final BrandModel vehicleData) {

        this.chassisNumber = chassisNumber;
        this.licensePlate = licensePlate;
        this.owner = owner;
        this.kilometers = kilometers;
        this.vehicleData = vehicleData;
    }


    public String getChassisNumber () {
        return this.chassisNumber;
    }


    public String getLicensePlate () {
        return this.licensePlate;
    }


    public Client getOwner () {
        return this.owner;
    }


    public int getKilometers () {
        return this.kilometers;
    }


    /**
     * Marca e modello del veicolo.
     */
    public BrandModel getVehicle () {
        return this.vehicleData;
    }


    /**
     * Every field must be set before build.
     */
    public static class Builder {

        private String     vChassis;
        private String     vPlate;
        private Client     vOwner;
        /**
         * Kilometers is stored as Integer so that a value never set stays null and build can tell
         * it apart from a real 0.
         */
        private Integer    vKilometers;
        private BrandModel vData;


        public Builder setChassisNumber (final String chassisNumber) {
            this.vChassis = chassisNumber;
            return this;
        }


        public Builder setLicensePlate (final String licensePlate) {
            this.vPlate = licensePlate;
            return this;
        }


        public Builder setOwner (final Client owner) {
            this.vOwner = owner;
            return this;
        }


        public Builder setKilometers (final int kilometers) {
            this.vKilometers = kilometers;
            return this;
        }


        public Builder setVehicleData (final BrandModel vehicleData) {
            this.vData = vehicleData;
            return this;
        }


        public Vehicle build () throws IncompleteFillingException {
            // Each Optional.ofNullable(...).isPresent() is a null check, and all five must pass.
            if (Optional.ofNullable(this.vChassis).isPresent() &&
                Optional.ofNullable(this.vPlate).isPresent() &&
                Optional.ofNullable(this.vOwner).isPresent() &&
                Optional.ofNullable(this.vKilometers).isPresent() &&
                Optional.ofNullable(this.vData).isPresent()) {

                // Unboxing vKilometers here cannot fail, because the check above ensured it is not
                // null.
                return new Vehicle(this.vChassis, this.vPlate, this.vOwner, this.vKilometers, this.vData);
            }

            // A builder with every value but one, such as a missing plate, reaches this line and
            // creates nothing.
            throw new IncompleteFillingException("Non tutti i campi sono stati correttamente compilati");
        }
    }

}
