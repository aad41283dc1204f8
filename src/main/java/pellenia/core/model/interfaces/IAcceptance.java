/*
 * Defines an acceptance record: its number, client, vehicle, date, note and quote flag, plus a
 * status that can be changed and a payment flag.
 */
package pellenia.core.model.interfaces;

import java.util.Date;

import pellenia.core.model.Client;
import pellenia.core.model.Vehicle;
import pellenia.core.model.enums.EStatus;

/**
 * Scheda di accettazione di un veicolo in officina.
 */
public interface IAcceptance {

    Integer getAcceptanceNumber ();

    Client getClient ();

    Vehicle getVehicle ();

    Date getAcceptanceDate ();

    String getNote ();

    boolean isQuote ();

    EStatus getAcceptanceStatus ();

    void setAcceptanceStatus (EStatus newStatus);

    /**
     * Takes no value; AcceptanceController calls it once a saved repair is found, when the
     * acceptance is paid.
     */
    void setPayed ();

    boolean isPayed ();

}
