package pellenia.core.model.interfaces;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.Acceptance;
import pellenia.core.model.BrandModel;
import pellenia.core.model.BuilderPerson;
import pellenia.core.model.BuilderUser;
import pellenia.core.model.Client;
import pellenia.core.model.Repair;
import pellenia.core.model.SparePart;
import pellenia.core.model.Vehicle;

/**
 * Modello dell'intera sessione: anagrafiche, magazzino, accettazioni e riparazioni. Each lookup
 * of a key the model does not hold throws NoSuchElementException.
 */
public interface IGeneralModel {

    /**
     * Dipendente per username.
     */
    BuilderUser getUser (String username) throws NoSuchElementException;

    Map<String, BuilderUser> getEmployees ();

    /**
     * A username or codice fiscale already registered throws AlreadyExistException.
     */
    void addEmployee (BuilderUser employee) throws AlreadyExistException;

    void removeEmployee (String username) throws NoSuchElementException;

    Client getClient (String code) throws NoSuchElementException;

    Map<String, Client> getClients ();

    /**
     * Registers the person as a client under the next free numeric code and returns it.
     */
    Client addClient (BuilderPerson person) throws AlreadyExistException, IncompleteFillingException;

    void removeClient (String code) throws NoSuchElementException;

    Map<String, BuilderPerson> getVendors ();

    /**
     * Registers the person as a vendor under the next free numeric code and returns the code.
     */
    String addVendor (BuilderPerson vendor) throws AlreadyExistException, IncompleteFillingException;

    void removeVendor (String code) throws NoSuchElementException;

    List<Vehicle> getVehicles ();

    Vehicle getVehicleFromLicensePlate (String licensePlate) throws NoSuchElementException;

    /**
     * A chassis number already stored throws AlreadyExistException. The plate is added to the
     * owner.
     */
    void addVehicle (Vehicle vehicle) throws AlreadyExistException;

    /**
     * Removes the vehicle with the plate, and the plate from its owner.
     */
    void removeVehicle (String licensePlate) throws NoSuchElementException;

    void addBrandModel (BrandModel brandModel);

    /**
     * Keys are the brand names.
     */
    Map<String, List<BrandModel>> getAllBrandModel ();

    List<BrandModel> getModelsByBrandName (String brandName) throws NoSuchElementException;

    BrandModel getBrandModelDetail (String brandName, int modelCode) throws NoSuchElementException;

    void addSparePart (SparePart sparePart);

    Set<SparePart> getSpareParts ();

    SparePart getSparePart (int partCode) throws NoSuchElementException;

    List<Acceptance> getAcceptances ();

    Acceptance getAcceptance (int acceptanceNumber) throws NoSuchElementException;

    /**
     * A number already used throws AlreadyExistException.
     */
    void addAcceptance (Acceptance acceptance) throws AlreadyExistException;

    Repair getRepair (int acceptanceNumber) throws NoSuchElementException;

    /**
     * Stores the repair for its acceptance; a second one for the same acceptance throws
     * AlreadyExistException.
     */
    void addRepair (Repair repair) throws AlreadyExistException;

}
