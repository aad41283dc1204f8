/*
 * Holds every registry of the session in sorted maps keyed by username, text code, chassis number,
 * brand name, part code or acceptance number, and answers the IGeneralModel calls on them. Lookups
 * by key go through find, which turns a missing key into a NoSuchElementException naming the kind
 * of entry. Getters return new maps, lists or sets, so adding to or removing from a result leaves
 * the registries as they are, while the stored objects, and for brands the inner lists, are
 * shared. The add methods check for duplicates before storing and throw AlreadyExistException;
 * vehicles are also linked to and unlinked from their owner client in the same call.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.enums.ERole;
import pellenia.core.model.interfaces.IGeneralModel;

/**
 * The whole session, kept in memory and saved with Java serialization. A new model holds one
 * administrator, so that the first log-in is possible.
 */
public class GeneralModel implements IGeneralModel, Serializable {

    /**
     * Java serialization loads a saved session only into a class declaring this same value, so
     * changing it stops older saves from loading.
     */
    private static final long serialVersionUID = 1785339465426932251L;

    /**
     * Username of the administrator the constructor creates; together with ADMIN_PASSWORD it makes
     * the first log-in possible.
     */
    public static final String ADMIN_USERNAME = "admin";
    public static final String ADMIN_PASSWORD = "admin123";

    /**
     * TreeMap keeps employees sorted by username, so getEmployees lists them in that order.
     */
    private final Map<String, BuilderUser>      employees = new TreeMap<>();
    /**
     * Keys are numeric codes stored as text, so the TreeMap sorts them as text: "10" comes before
     * "2".
     */
    private final Map<String, Client>           clients = new TreeMap<>();
    /**
     * Each value is the result of build on the person passed to addVendor, under a code from
     * nextCode.
     */
    private final Map<String, BuilderPerson>    vendors = new TreeMap<>();
    /**
     * Vehicles by chassis number.
     */
    private final Map<String, Vehicle>          vehicles = new TreeMap<>();
    /**
     * One list per brand name, with the models in the order addBrandModel received them.
     */
    private final Map<String, List<BrandModel>> brandModels = new TreeMap<>();
    /**
     * Keyed by the model code of the part's BrandModel data, which holds the part code; a second
     * part with the same code replaces the first.
     */
    private final Map<Integer, SparePart>       spareParts = new TreeMap<>();
    /**
     * Acceptances by acceptance number, kept in ascending number order.
     */
    private final Map<Integer, Acceptance>      acceptances = new TreeMap<>();
    /**
     * Repairs by acceptance number.
     */
    private final Map<Integer, Repair>          repairs = new TreeMap<>();


    /**
     * Building the administrator declares IncompleteFillingException; it is wrapped in
     * IllegalStateException, so the constructor throws no checked exception.
     */
    public GeneralModel () {
        try {
            final BuilderUser admin = new BuilderUser(new BuilderPerson().setSurname("Amministratore")
                                                                         .setName("Officina")
                                                                         .setAddress("Via Roma 1")
                                                                         .setCity("Bologna")
                                                                         .setDistrict("BO")
                                                                         .setSSN("MMNFFC80A01A944X"));
            // The built administrator is stored under ADMIN_USERNAME, so getUser finds it by that
            // name on the first log-in.
            this.employees.put(ADMIN_USERNAME, admin.setUsername(ADMIN_USERNAME)
                                                    .setPassword(ADMIN_PASSWORD.toCharArray())
                                                    .setRole(ERole.ADMINISTRATION)
                                                    .build());
        } catch (final IncompleteFillingException e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * A key with no entry becomes a NoSuchElementException whose message is the kind, the key and
     * "non presente". For example, find(clients, "7", "Cliente") on a missing code gives "Cliente
     * 7 non presente".
     */
    private static <T> T find (final Map<?, T> registry, final Object key, final String what) throws NoSuchElementException {
        return Optional.ofNullable(registry.get(key)).orElseThrow(() -> new NoSuchElementException(what + " " + key + " non presente"));
    }


    /**
     * The first free number from the registry's size plus one, as text.
     */
    private static String nextCode (final Map<String, ?> registry) {
        // Starting at size plus one and skipping taken keys always yields a key not in the map.
        // For example, keys "1" and "3" give size 2, so 3 is tried first, found taken, and "4" is
        // returned. An empty map gives "1".
        int code = registry.size() + 1;
        while (registry.containsKey(String.valueOf(code))) {
            code++;
        }
        return String.valueOf(code);
    }


    @Override
    public BuilderUser getUser (final String username) throws NoSuchElementException {
        return find(this.employees, username, "Utente");
    }


    @Override
    public Map<String, BuilderUser> getEmployees () {
        return new TreeMap<>(this.employees);
    }


    @Override
    public void addEmployee (final BuilderUser employee) throws AlreadyExistException {
        // Either a username already present or a codice fiscale matching ignoring case counts as a
        // duplicate, so an SSN that differs only in letter case is rejected.
        if (this.employees.containsKey(employee.getUsername())
            || this.employees.values().stream().anyMatch(e -> e.getSSN().equalsIgnoreCase(employee.getSSN()))) {
            throw new AlreadyExistException("Dipendente gia' registrato");
        }
        this.employees.put(employee.getUsername(), employee);
    }


    @Override
    public void removeEmployee (final String username) throws NoSuchElementException {
        // Going through find makes an unknown username throw, instead of the remove silently doing
        // nothing.
        this.employees.remove(find(this.employees, username, "Utente").getUsername());
    }


    @Override
    public Client getClient (final String code) throws NoSuchElementException {
        return find(this.clients, code, "Cliente");
    }


    @Override
    public Map<String, Client> getClients () {
        return new TreeMap<>(this.clients);
    }


    @Override
    public Client addClient (final BuilderPerson person) throws AlreadyExistException, IncompleteFillingException {
        // The code is taken before the duplicate check; on a duplicate nothing is stored, so the
        // next call to nextCode returns the same code again.
        final Client client = new Client(person, nextCode(this.clients));
        if (this.clients.values().stream().anyMatch(c -> c.getSSN().equalsIgnoreCase(client.getSSN()))) {
            throw new AlreadyExistException("Cliente gia' registrato");
        }
        // The client is stored under its own code, which is the one returned to the caller.
        this.clients.put(client.getCode(), client);
        return client;
    }


    @Override
    public void removeClient (final String code) throws NoSuchElementException {
        this.clients.remove(find(this.clients, code, "Cliente").getCode());
    }


    @Override
    public Map<String, BuilderPerson> getVendors () {
        return new TreeMap<>(this.vendors);
    }


    @Override
    public String addVendor (final BuilderPerson vendor) throws AlreadyExistException, IncompleteFillingException {
        // The person is built first, so incomplete data throws IncompleteFillingException before
        // any duplicate check or code is taken.
        final BuilderPerson built = vendor.build();
        if (this.vendors.values().stream().anyMatch(v -> v.getSSN().equalsIgnoreCase(built.getSSN()))) {
            throw new AlreadyExistException("Fornitore gia' registrato");
        }
        // The code is computed only after the duplicate check passes, so a rejected vendor uses no
        // code.
        final String code = nextCode(this.vendors);
        this.vendors.put(code, built);
        return code;
    }


    @Override
    public void removeVendor (final String code) throws NoSuchElementException {
        // This call is kept only for its exception on an unknown code; its result is not used.
        find(this.vendors, code, "Fornitore");
        this.vendors.remove(code);
    }


    @Override
    public List<Vehicle> getVehicles () {
        // The list follows chassis-number order.
        return new ArrayList<>(this.vehicles.values());
    }


    @Override
    public Vehicle getVehicleFromLicensePlate (final String licensePlate) throws NoSuchElementException {
        // Plates are compared with exact, case-sensitive equals in chassis order. Because
        // addVehicle checks only chassis numbers, if two vehicles share a plate, the one whose
        // chassis number sorts first is returned.
        return this.vehicles.values().stream()
                            .filter(v -> v.getLicensePlate().equals(licensePlate))
                            .findFirst()
                            .orElseThrow(() -> new NoSuchElementException("Veicolo " + licensePlate + " non presente"));
    }


    @Override
    public void addVehicle (final Vehicle vehicle) throws AlreadyExistException {
        if (this.vehicles.containsKey(vehicle.getChassisNumber())) {
            throw new AlreadyExistException("Numero di telaio gia' registrato");
        }
        this.vehicles.put(vehicle.getChassisNumber(), vehicle);
        // The owner's link is added only after the vehicle is stored, so a duplicate chassis
        // leaves both the registry and the owner unchanged.
        vehicle.getOwner().addVehicle(vehicle);
    }


    @Override
    public void removeVehicle (final String licensePlate) throws NoSuchElementException {
        // The lookup throws for an unknown plate before anything is removed from either side.
        final Vehicle vehicle = this.getVehicleFromLicensePlate(licensePlate);
        this.vehicles.remove(vehicle.getChassisNumber());
        vehicle.getOwner().removeVehicle(vehicle);
    }


    @Override
    public void addBrandModel (final BrandModel brandModel) {
        // computeIfAbsent creates the list for the first model of a brand. There is no duplicate
        // check, so adding the same model twice lists it twice.
        this.brandModels.computeIfAbsent(brandModel.getBrandName(), b -> new ArrayList<>()).add(brandModel);
    }


    @Override
    public Map<String, List<BrandModel>> getAllBrandModel () {
        // Only the outer map is copied; each value is the stored list itself.
        return new TreeMap<>(this.brandModels);
    }


    @Override
    public List<BrandModel> getModelsByBrandName (final String brandName) throws NoSuchElementException {
        // An unknown brand throws "Marca <name> non presente"; otherwise a copy of that brand's
        // list is returned.
        return new ArrayList<>(find(this.brandModels, brandName, "Marca"));
    }


    @Override
    public BrandModel getBrandModelDetail (final String brandName, final int modelCode) throws NoSuchElementException {
        // The brand lookup runs first, so an unknown brand throws before the model code is
        // searched. The first model with a matching code is returned.
        return this.getModelsByBrandName(brandName).stream()
                   .filter(m -> m.getModelCode() == modelCode)
                   .findFirst()
                   .orElseThrow(() -> new NoSuchElementException("Modello " + modelCode + " non presente"));
    }


    @Override
    public void addSparePart (final SparePart sparePart) {
        // The key is the part code held as the model code, matching what getSparePart and
        // Repair.removeSparePart look up.
        this.spareParts.put(sparePart.getSparePartData().getModelCode(), sparePart);
    }


    @Override
    public Set<SparePart> getSpareParts () {
        // LinkedHashSet keeps the ascending part-code order of the TreeMap values.
        return new LinkedHashSet<>(this.spareParts.values());
    }


    @Override
    public SparePart getSparePart (final int partCode) throws NoSuchElementException {
        return find(this.spareParts, partCode, "Ricambio");
    }


    @Override
    public List<Acceptance> getAcceptances () {
        return new ArrayList<>(this.acceptances.values());
    }


    @Override
    public Acceptance getAcceptance (final int acceptanceNumber) throws NoSuchElementException {
        return find(this.acceptances, acceptanceNumber, "Accettazione");
    }


    @Override
    public void addAcceptance (final Acceptance acceptance) throws AlreadyExistException {
        // The check runs before put, so a reused number leaves the stored acceptance untouched.
        if (this.acceptances.containsKey(acceptance.getAcceptanceNumber())) {
            throw new AlreadyExistException("Numero di accettazione gia' usato");
        }
        this.acceptances.put(acceptance.getAcceptanceNumber(), acceptance);
    }


    @Override
    public Repair getRepair (final int acceptanceNumber) throws NoSuchElementException {
        // This lookup builds its own message instead of using find, naming the acceptance that has
        // no repair.
        return Optional.ofNullable(this.repairs.get(acceptanceNumber))
                       .orElseThrow(() -> new NoSuchElementException("Nessuna riparazione salvata per l'accettazione " + acceptanceNumber));
    }


    @Override
    public void addRepair (final Repair repair) throws AlreadyExistException {
        // Repairs are keyed by their acceptance's number, so each acceptance holds at most one
        // repair.
        final Integer number = repair.getAcceptance().getAcceptanceNumber();
        if (this.repairs.containsKey(number)) {
            throw new AlreadyExistException("Riparazione gia' salvata per l'accettazione " + number);
        }
        this.repairs.put(number, repair);
    }

}
