/*
 * Drives one registry screen for the administrator. It fills the panel's table from the model for
 * the chosen registry, opens a form window for a new client, vendor, employee or vehicle, and
 * removes entries by their code. The most recently opened form window is kept in a field. Each
 * save first stores the entry in the model, then disposes that window and refills the table of the
 * registry given at construction. Navigation, logout and exit go to the main controller, which
 * also builds the windows.
 */
package pellenia.ui.controller;

import java.util.NoSuchElementException;

import javax.swing.JDialog;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.BuilderPerson;
import pellenia.core.model.BuilderUser;
import pellenia.core.model.Vehicle;
import pellenia.core.model.enums.ERegistry;
import pellenia.core.model.enums.ERole;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.ui.view.NewPersonPanel;
import pellenia.ui.view.NewVehiclePanel;
import pellenia.ui.view.RegistryPanel;

/**
 * Controllore di un registro e dei form per inserirne le voci. After a save the form window
 * closes and the table is filled again.
 */
public class RegistryController implements RegistryPanel.IRegistryObserver, NewPersonPanel.INewPersonObserver,
		NewVehiclePanel.INewVehicleObserver {

	private final IGeneralModel model;
	private final MainController mainController;
	private final RegistryPanel registryPanel;
	/** Registro mostrato */
	private final ERegistry registry;
	/** Finestra del form aperto */
	private JDialog window;

	/**
	 * Keeps the model it was built with, so a file later loaded by the main controller does not
	 * reach this instance.
	 */
	public RegistryController(final IGeneralModel model, final MainController mainController,
			final RegistryPanel registryPanel, final ERegistry registry) {
		this.model = model;
		this.mainController = mainController;
		this.registryPanel = registryPanel;
		this.registry = registry;
	}

	@Override
	public void returnHome() {
		this.mainController.viewAdministrator();
	}

	@Override
	public void populateTable(final ERegistry type) {
		// Emptied first, so a refill after a save does not show the old rows twice.
		this.registryPanel.clearTable();
		switch (type) {
		case EMPLOYEES:
			this.model.getEmployees().values().forEach(e -> this.registryPanel.newRow(new Object[] { e.getUsername(),
					e.getSurname(), e.getName(), e.getAddress(), e.getCity(), e.getDistrict(), e.getTelephoneNumber(),
					e.getSSN(), e.getEmail() }));
			break;
		case CLIENTS:
			// The last column holds the count of the client's plates, not the plates themselves.
			this.model.getClients().values().forEach(c -> this.registryPanel.newRow(new Object[] { c.getCode(),
					c.getSurname(), c.getName(), c.getAddress(), c.getCity(), c.getDistrict(), c.getTelephoneNumber(),
					c.getSSN(), c.getVAT(), c.getEmail(), c.getMyLicensePlates().size() }));
			break;
		case VENDORS:
			// For vendors the map key fills the first column.
			this.model.getVendors().forEach((code, v) -> this.registryPanel.newRow(new Object[] { code,
					v.getSurname(), v.getName(), v.getCity(), v.getDistrict(), v.getTelephoneNumber(), v.getVAT(),
					v.getEmail() }));
			break;
		case SPARES:
			this.model.getSpareParts().forEach(s -> this.registryPanel.newRow(new Object[] {
					s.getSparePartData().getImageIcon(), s.getSparePartData().getModelCode(),
					s.getSparePartData().getBrandName(), s.getSparePartData().getModelName(), s.getQuantity(),
					s.getPrice(), s.getMinQuantity(), s.getMaxQuantity(), s.getStockStatus() }));
			break;
		case VEHICLES:
			this.model.getVehicles().forEach(v -> this.registryPanel.newRow(new Object[] { v.getLicensePlate(),
					v.getChassisNumber(), v.getKilometers(), v.getOwner().getCode(), v.getOwner().getTelephoneNumber(),
					v.getVehicle().getBrandName(), v.getVehicle().getModelName() }));
			break;
		case BRAND_MODEL:
			// Models are grouped in lists inside the map values, and each list is flattened to one
			// row per model.
			this.model.getAllBrandModel().values().forEach(models -> models.forEach(b -> this.registryPanel
					.newRow(new Object[] { b.getImageIcon(), b.getBrandName(), b.getModelName() })));
			break;
		// Any other registry leaves the table empty.
		default:
			break;
		}
	}

	@Override
	public void newEntry(final ERegistry type) {
		switch (type) {
		case CLIENTS:
			this.openPersonForm("Nuovo cliente", ERole.CLIENT);
			break;
		case VENDORS:
			this.openPersonForm("Nuovo fornitore", ERole.VENDOR);
			break;
		case EMPLOYEES:
			// Employees use the person form with the mechanic role.
			this.openPersonForm("Nuovo dipendente", ERole.MECHANIC);
			break;
		case VEHICLES:
			final NewVehiclePanel vehiclePanel = new NewVehiclePanel(this.model);
			vehiclePanel.attachObserver(this);
			// Stored so that the vehicle save can dispose this window through closeForm.
			this.window = this.mainController.openWindow("Nuovo veicolo", vehiclePanel.getNewVehiclePanel(),
					NewVehiclePanel.FORM_WIDTH, NewVehiclePanel.FORM_HEIGHT);
			break;
		// Spares, brand models and any other registry open no form.
		default:
			break;
		}
	}

	private void openPersonForm(final String title, final ERole role) {
		final NewPersonPanel personPanel = new NewPersonPanel(role);
		personPanel.attachObserver(this);
		this.window = this.mainController.openWindow(title, personPanel.getNewPersonPanel(),
				NewPersonPanel.FORM_WIDTH, NewPersonPanel.FORM_HEIGHT);
	}

	/**
	 * Chiude il form salvato e aggiorna la tabella.
	 */
	private void closeForm() {
		this.window.dispose();
		// Refills the registry this controller was built for, not the type passed in the last
		// populateTable call.
		this.populateTable(this.registry);
	}

	@Override
	public void logout() {
		this.mainController.logout();
	}

	@Override
	public void closeApp() {
		this.mainController.closeApp();
	}

	@Override
	public void delete(final ERegistry type, final Object code) throws NoSuchElementException {
		// Codes arrive as table cell values and are turned into strings. This method does not
		// refill the table, and spares and brand models are not removed here.
		switch (type) {
		case EMPLOYEES:
			this.model.removeEmployee(String.valueOf(code));
			break;
		case CLIENTS:
			this.model.removeClient(String.valueOf(code));
			break;
		case VENDORS:
			this.model.removeVendor(String.valueOf(code));
			break;
		case VEHICLES:
			this.model.removeVehicle(String.valueOf(code));
			break;
		default:
			break;
		}
	}

	@Override
	public void saveClient(final BuilderPerson person) throws AlreadyExistException, IncompleteFillingException {
		// If the model rejects the entry by throwing, closeForm is skipped and the form stays open
		// with its data.
		this.model.addClient(person);
		this.closeForm();
	}

	@Override
	public void saveEmployee(final BuilderUser user) throws AlreadyExistException {
		this.model.addEmployee(user);
		this.closeForm();
	}

	@Override
	public void saveVendor(final BuilderPerson vendor) throws AlreadyExistException, IncompleteFillingException {
		this.model.addVendor(vendor);
		this.closeForm();
	}

	@Override
	public void save(final Vehicle vehicle) throws AlreadyExistException {
		// Same order as the person saves, so a vehicle the model refuses keeps its window open.
		this.model.addVehicle(vehicle);
		this.closeForm();
	}

}
