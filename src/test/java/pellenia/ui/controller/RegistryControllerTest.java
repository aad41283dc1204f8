/*
 * Drives the registry screens through the GUI as the admin user and checks both the shown tables
 * and the model behind them. Each test seeds the model through the support helpers, logs in, moves
 * between screens with button clicks and opens the "Nuovo" form of the current registry. Table
 * cells are read by fixed row and column index, so reordering columns or changing the seeded
 * catalogue breaks these assertions. Rejected input is checked by the message text and by the
 * unchanged size of the model's collections.
 */
package pellenia.ui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import pellenia.core.model.BuilderPerson;
import pellenia.core.model.Client;
import pellenia.core.model.GeneralModel;
import pellenia.ui.view.NewPersonPanel;
import pellenia.ui.view.NewVehiclePanel;

class RegistryControllerTest extends GuiTestSupport {

	/**
	 * Shared fiscal code, so a second save with the same value can be refused as a duplicate.
	 */
	private static final String SSN = "RSSLCU80A01F257X";

	/**
	 * Fills every person field by its label; callers then blank one field to test incomplete
	 * input, or pass another code to get past the duplicate check.
	 */
	private void fillPerson(final JDialog form, final String ssn) {
		field(form, "Cognome").setText("Bianchi");
		field(form, "Nome").setText("Marco");
		field(form, "Indirizzo").setText("Via Verdi 5");
		field(form, "Citta'").setText("Cesena");
		field(form, "Provincia").setText("FC");
		field(form, "Telefono").setText("0547123456");
		field(form, "Codice fiscale").setText(ssn);
	}

	/**
	 * Works only on a registry screen that is already open, since "Nuovo" opens that screen's own
	 * form, found by its title.
	 */
	private JDialog openForm(final String title) {
		this.click("Nuovo");
		return window(title);
	}

	@Test
	void eachRegistryListsItsEntriesInTheHeaderColumns() throws Exception {
		final Client client = this.newClient(SSN);
		this.newVehicle(client, "ZFA1234", "AB123CD");
		this.model.addVendor(new BuilderPerson().setSurname("Neri").setName("Paolo").setAddress("Via Mare 1")
				.setCity("Rimini").setDistrict("RN").setTelephoneNumber("0541000000").setSSN("NREPLA70B02H294Y")
				.setVAT("01234567890"));
		// Seeding comes before login, so each table must list these entries without any form being
		// used.
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);

		this.click("Dipendenti");
		assertEquals("admin", this.table().getValueAt(0, 0));
		// Each registry is reached from the home screen, so the test goes back Home before every
		// one.
		this.click("Home");
		this.click("Clienti");
		// The code cell is the String "1" while the cell in column 10 is the Integer 1;
		// assertEquals uses equals, so the cell types must match as well.
		assertEquals("1", this.table().getValueAt(0, 0));
		assertEquals(SSN, this.table().getValueAt(0, 7));
		assertEquals(1, this.table().getValueAt(0, 10));
		this.click("Home");
		this.click("Fornitori");
		assertEquals("01234567890", this.table().getValueAt(0, 6));
		this.click("Home");
		this.click("Veicoli");
		assertEquals("AB123CD", this.table().getValueAt(0, 0));
		assertEquals("1", this.table().getValueAt(0, 3));
		assertEquals("Panda", this.table().getValueAt(0, 6));
		this.click("Home");
		this.click("Ricambi");
		final JTable spares = this.table();
		// The test adds no spare parts or brands, so these row counts and texts depend on what the
		// model starts with.
		assertEquals(12, spares.getRowCount());
		// The first spare part column holds an image, not text.
		assertInstanceOf(ImageIcon.class, spares.getValueAt(0, 0));
		assertEquals("Parabrezza", spares.getValueAt(9, 3));
		// Rows 0 and 9 show different stock states, so the last column is worked out per part.
		assertEquals("Da ordinare", spares.getValueAt(9, 8));
		assertEquals("Disponibile", spares.getValueAt(0, 8));
		this.click("Home");
		this.click("Marche e modelli");
		assertEquals(11, this.table().getRowCount());
		assertEquals("Giulietta", this.table().getValueAt(0, 2));
	}

	@Test
	void newClientIsSavedOnceUnderTheNextCode() throws Exception {
		// With one client seeded, the client saved through the form gets code "2" and shows on row
		// 1.
		this.newClient("VRDGPP60A01A944Z");
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Clienti");
		final JDialog form = this.openForm("Nuovo cliente");
		assertEquals(NewPersonPanel.FORM_WIDTH, form.getWidth());
		this.fillPerson(form, SSN);
		click(form, "Salva");
		// A successful save closes the dialog.
		assertFalse(form.isShowing());
		assertEquals("2", this.table().getValueAt(1, 0));
		assertEquals("Bianchi", this.model.getClient("2").getSurname());

		// Same fiscal code again: the save is refused, the dialog stays open and the count stays
		// at 2, the seeded client plus the first save.
		final JDialog again = this.openForm("Nuovo cliente");
		this.fillPerson(again, SSN);
		click(again, "Salva");
		assertEquals("Cliente gia' registrato", this.nextMessage());
		assertTrue(again.isShowing());
		assertEquals(2, this.model.getClients().size());
	}

	@Test
	void incompleteFormSavesNothing() throws Exception {
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Fornitori");
		final JDialog form = this.openForm("Nuovo fornitore");
		this.fillPerson(form, SSN);
		// Blanking a single field is enough to refuse the save; only the start of the message is
		// checked.
		field(form, "Provincia").setText("");
		click(form, "Salva");
		assertTrue(this.nextMessage().startsWith("Attenzione! Dati incompleti"));
		assertTrue(this.model.getVendors().isEmpty());

		// The same dialog stays usable, and since the failed attempt stored nothing the vendor
		// gets code "1".
		field(form, "Provincia").setText("FC");
		click(form, "Salva");
		assertEquals("Bianchi", this.model.getVendors().get("1").getSurname());
	}

	@Test
	void newEmployeeCanLogInAsMechanic() throws Exception {
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Dipendenti");
		final JDialog form = this.openForm("Nuovo dipendente");
		this.fillPerson(form, SSN);
		field(form, "Username").setText("marco");
		field(form, "Password").setText("segreta1");
		click(form, "Salva");
		// Two rows: the admin plus the new employee.
		assertEquals(2, this.table().getRowCount());

		final JDialog again = this.openForm("Nuovo dipendente");
		// A different fiscal code with the same username, so the refusal comes from the username.
		this.fillPerson(again, "BNCMRC80A01C573W");
		field(again, "Username").setText("marco");
		field(again, "Password").setText("segreta2");
		click(again, "Salva");
		assertEquals("Dipendente gia' registrato", this.nextMessage());

		// No assertion follows; the test passes as long as logging in with the new account and the
		// click raise nothing.
		this.click("Logout");
		this.login("marco", "segreta1");
		this.click("Schede lavorazione");
	}

	@Test
	void newVehicleIsAddedToItsOwner() throws Exception {
		final Client client = this.newClient(SSN);
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Veicoli");
		final JDialog form = this.openForm("Nuovo veicolo");
		assertEquals(NewVehiclePanel.FORM_HEIGHT, form.getHeight());
		field(form, "Numero Telaio").setText("ZFA1234");
		field(form, "Targa").setText("AB123CD");
		field(form, "Kilometri").setText("15000");
		// Model items read as a code, a hyphen and the name; the table shows just the name.
		combo(form, "Marca").setSelectedItem("Fiat");
		combo(form, "Modello").setSelectedItem("2-Punto");
		click(form, "Salva");
		assertFalse(form.isShowing());
		assertEquals("Punto", this.table().getValueAt(0, 6));
		// The save also records the plate on the client object the test holds.
		assertTrue(client.getMyLicensePlates().contains("AB123CD"));

		final JDialog again = this.openForm("Nuovo veicolo");
		field(again, "Numero Telaio").setText("ZFA1234");
		field(again, "Targa").setText("XY999ZZ");
		field(again, "Kilometri").setText("10");
		click(again, "Salva");
		assertEquals("Numero di telaio gia' registrato", this.nextMessage());
		// A bad plate gives "Dati incompleti" even though the chassis is still a duplicate, so
		// field checks run before the duplicate check.
		field(again, "Targa").setText("X9");
		click(again, "Salva");
		assertEquals("Dati incompleti", this.nextMessage());
		assertEquals(1, this.model.getVehicles().size());
	}

	@Test
	void rightClickDeletesTheEntry() throws Exception {
		final Client client = this.newClient(SSN);
		this.newVehicle(client, "ZFA1234", "AB123CD");
		this.newClient("VRDGPP60A01A944Z");
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Veicoli");
		// A NO answer to the confirmation leaves both the row and the vehicle in place.
		this.answer = JOptionPane.NO_OPTION;
		rightClick(this.table(), 0);
		assertEquals("Conferma eliminazione", this.nextMessage());
		assertEquals(1, this.table().getRowCount());
		assertEquals(1, this.model.getVehicles().size());
		this.answer = JOptionPane.YES_OPTION;
		rightClick(this.table(), 0);
		assertEquals("Conferma eliminazione", this.nextMessage());
		assertEquals(0, this.table().getRowCount());
		assertTrue(this.model.getVehicles().isEmpty());
		// Deleting the vehicle also removes its plate from the owner.
		assertTrue(client.getMyLicensePlates().isEmpty());

		this.click("Home");
		this.click("Clienti");
		// Client "2" is removed behind the table's back: the row is still shown, so the delete
		// gets the confirmation and then a "not present" message, and the table keeps both rows.
		this.model.removeClient("2");
		rightClick(this.table(), 1);
		// Skips the confirmation text, since the YES answer set above still holds.
		this.nextMessage();
		assertEquals("Cliente 2 non presente", this.nextMessage());
		assertEquals(2, this.table().getRowCount());
		rightClick(this.table(), 0);
		this.nextMessage();
		// Client 1 is really deleted, leaving the model empty while the stale row for client 2
		// stays in the table.
		assertEquals(1, this.table().getRowCount());
		assertTrue(this.model.getClients().isEmpty());
		// Una sola domanda per ogni clic destro
		assertTrue(this.messages.isEmpty());
	}

}
