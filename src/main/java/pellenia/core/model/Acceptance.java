/*
 * Models one acceptance record that links a client and a vehicle with a number, date, status,
 * notes, quote flag and payment flag. Instances come only from the nested Builder, whose build
 * checks the required values and then calls the private constructor, so a new record always starts
 * unpaid. No setter exists for the number, client, vehicle, date, notes or quote; only the status
 * can be replaced, and payment can be set once. Equality and hashing rest on the number and the
 * date alone.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Optional;

import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.enums.EStatus;
import pellenia.core.model.interfaces.IAcceptance;

public final class Acceptance implements IAcceptance, Serializable {

    private static final long     serialVersionUID = -7984942228081310811L;
    private final Integer         acceptanceNumber;
    private EStatus               acceptanceStatus;
    private Client                clientDetails;
    private Vehicle               vehicleDetails;
    private Date                  acceptanceDate;
    private String                notes;
    private boolean               quote;
    private boolean               payed;

    /**
     * Maps a boolean flag to the display text returned by isQuoteToString and
     * getPaymentStatusToString.
     */
    private enum EOptions {
        YES("Si"), NO("No");

        private final String description;


        EOptions (final String description) {
            this.description = description;
        }


        private String getDescription () {
            return this.description;
        }
    }


    private Acceptance (final Integer acceptanceNumber,
                        final Client detailsClient,
                        final Vehicle detailsVehicle,
                        final Date acceptanceDate,
                        final String notes,
                        final boolean isQuote,
                        final EStatus status) {

        this.acceptanceNumber = acceptanceNumber;
        this.clientDetails = detailsClient;
        this.vehicleDetails = detailsVehicle;
        this.acceptanceDate = acceptanceDate;
        this.notes = notes;
        this.quote = isQuote;
        this.acceptanceStatus = status;
        // Payment is never taken from the builder; it becomes true only through setPayed.
        this.payed = false;
    }


    @Override
    public Integer getAcceptanceNumber () {
        return this.acceptanceNumber;
    }


    @Override
    public Client getClient () {
        return this.clientDetails;
    }


    @Override
    public Vehicle getVehicle () {
        return this.vehicleDetails;
    }


    @Override
    public Date getAcceptanceDate () {
        // Returns a copy so that callers cannot change the stored date; build guarantees the date
        // is non-null.
        return new Date(this.acceptanceDate.getTime());
    }


    @Override
    public String getNote () {
        return this.notes;
    }


    @Override
    public boolean isQuote () {
        return this.quote;
    }


    public String isQuoteToString () {
        if (this.quote) {
            return EOptions.YES.getDescription();

        }
        return EOptions.NO.getDescription();
    }


    @Override
    public EStatus getAcceptanceStatus () {
        return this.acceptanceStatus;
    }


    @Override
    public final void setPayed () {
        // One-way switch: no method sets the flag back to false.
        this.payed = true;
    }


    @Override
    public boolean isPayed () {
        return this.payed;
    }


    public String getPaymentStatusToString () {
        if (this.payed) {
            return EOptions.YES.getDescription();

        }
        return EOptions.NO.getDescription();
    }


    @Override
    public void setAcceptanceStatus (final EStatus newStatus) {
        this.acceptanceStatus = newStatus;
    }


    @Override
    public int hashCode () {
        // Built from the date and the number only, matching equals. With a null date and number 5:
        // 7*1+0 = 7, then 7*7+5 = 54.
        final int prime = 7;
        int result = 1;
        result = prime * result + (this.acceptanceDate == null ? 0 : this.acceptanceDate.hashCode());
        result = prime * result + (this.acceptanceNumber == null ? 0 : this.acceptanceNumber.hashCode());
        return result;
    }





    /**
     * Two records are equal when both date and number match, with two nulls counting as a match.
     * Client, vehicle, status, notes and flags are ignored.
     */
    @Override
    public boolean equals (final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Acceptance)) {
            return false;
        }
        final Acceptance other = (Acceptance) obj;
        if (this.acceptanceDate == null) {
            if (other.acceptanceDate != null) {
                return false;
            }
        } else if (!this.acceptanceDate.equals(other.acceptanceDate)) {
            return false;
        }
        if (this.acceptanceNumber == null) {
            if (other.acceptanceNumber != null) {
                return false;
            }
        } else if (!this.acceptanceNumber.equals(other.acceptanceNumber)) {
            return false;
        }
        return true;
    }




    /**
     * The payment flag is not part of this text.
     */
    @Override
    public String toString () {
        return "Acceptance [acceptanceNumber=" + this.acceptanceNumber + ", acceptanceStatus=" + this.acceptanceStatus
               + ", clientDetails=" + this.clientDetails + ", vehicleDetails=" + this.vehicleDetails + ", acceptance="
               + this.acceptanceDate + ", notes=" + this.notes + ", quote=" + this.quote + ']';
    }


    /**
     * Collects values through chained setters that each return this builder; nothing is checked
     * until build.
     */
    public static class Builder {

        private Integer aNumber;
        private EStatus aStatus;
        private Client  cDetails;
        private Vehicle vDetails;
        private Date    aDate;
        private String  aNotes;
        private boolean quote;


        public Builder setAcceptanceNumber (final Integer acceptanceNumber) {
            this.aNumber = acceptanceNumber;
            return this;
        }


        public Builder setAcceptanceStatus (final EStatus acceptanceStatus) {
            this.aStatus = acceptanceStatus;
            return this;
        }


        public Builder setClientDetails (final Client clientDetails) {
            this.cDetails = clientDetails;
            return this;
        }


        public Builder setVehicleDetails (final Vehicle vehicleDetails) {
            this.vDetails = vehicleDetails;
            return this;
        }


        public Builder setAcceptanceDate (final Date acceptanceDate) {
            // Stores a copy so that later changes to the caller's Date do not leak in. A null
            // argument throws NullPointerException here rather than reaching build.
            this.aDate = new Date(acceptanceDate.getTime());
            return this;
        }


        public Builder setNotes (final String acceptanceNote) {
            this.aNotes = acceptanceNote;
            return this;
        }


        public Builder isQuote (final boolean quote) {
            this.quote = quote;
            return this;
        }


        public Acceptance build () throws IncompleteFillingException {
            // Number, client, vehicle, date and status must be set, while notes may stay null. If
            // any required value is missing, the exception below is thrown instead of a half-built
            // record.
            if (Optional.ofNullable(this.aNumber).isPresent() &&
                Optional.ofNullable(this.cDetails).isPresent() &&
                Optional.ofNullable(this.vDetails).isPresent() &&
                Optional.ofNullable(this.aDate).isPresent() &&
                Optional.ofNullable(this.quote).isPresent() &&
                Optional.ofNullable(this.aStatus).isPresent()) {

                return new Acceptance(this.aNumber,
                                      this.cDetails,
                                      this.vDetails,
                                      this.aDate,
                                      this.aNotes,
                                      this.quote,
                                      this.aStatus);

            }

            throw new IncompleteFillingException("Non tutti i campi sono stati correttamente compilati");

        }
    }

}
