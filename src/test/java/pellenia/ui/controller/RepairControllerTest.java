/*
 * Exercises the repair flow as a mechanic on one vehicle that has a repair sheet, acceptance 1,
 * and a quote, acceptance 2. Double-clicking the first home row opens the repair dialog and at
 * once puts the sheet in process. Parts added with "+" are taken from the model's stock and given
 * back by "-". Saving stores the repair, closes the sheet and refuses a second save for the same
 * acceptance.
 */
package pellenia.ui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.NoSuchElementException;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pellenia.core.model.Acceptance;
import pellenia.core.model.BuilderPerson;
import pellenia.core.model.BuilderUser;
import pellenia.core.model.Repair;
import pellenia.core.model.Vehicle;
import pellenia.core.model.enums.ERole;
import pellenia.core.model.enums.EStatus;
import pellenia.ui.view.RepairPanel;

class RepairControllerTest extends GuiTestSupport {

	/**
	 * Acceptance 1, whose status the tests read after opening the repair.
	 */
	private Acceptance sheet;

	@BeforeEach
	void mechanicLogsIn() throws Exception {
		final Vehicle vehicle = this.newVehicle(this.newClient("RSSLCU80A01F257X"), "ZFA1234", "AB123CD");
		this.sheet = this.newAcceptance(1, vehicle, false);
		// Created with true, this one is listed under "Preventivi" and not on the home screen.
		this.newAcceptance(2, vehicle, true);
		this.model.addEmployee(new BuilderUser(new BuilderPerson().setSurname("Verdi").setName("Anna")
				.setAddress("Via Emilia 3").setCity("Parma").setDistrict("PR").setSSN("VRDNNA85C41G337K"))
				.setUsername("anna").setPassword("meccanic".toCharArray()).setRole(ERole.MECHANIC).build());
		this.login("anna", "meccanic");
	}

	/**
	 * Opens the repair for the first home row and picks the part in the dialog's combo by its
	 * "code-name" text.
	 */
	@SuppressWarnings("unchecked")
	private JDialog openRepair(final String part) {
		doubleClick(this.table(), 0);
		final JDialog repair = window("Riparazione");
		one(repair, JComboBox.class, c -> true).setSelectedItem(part);
		return repair;
	}

	@Test
	void homeListsRepairSheetsOrQuotes() {
		assertEquals(1, this.table().getRowCount());
		assertEquals(1, this.table().getValueAt(0, 0));
		this.click("Preventivi");
		assertEquals(2, this.table().getValueAt(0, 0));
		assertEquals("Si", this.table().getValueAt(0, 8));
		this.click("Schede lavorazione");
		assertEquals(1, this.table().getRowCount());
		// An unknown acceptance id throws instead of opening a dialog.
		assertThrows(NoSuchElementException.class, () -> this.controller.newRepair(9));
	}

	@Test
	void partsComeFromAndGoBackToTheStock() throws Exception {
		final JDialog repair = this.openRepair("110-Parabrezza");
		assertEquals(RepairPanel.WINDOW_WIDTH, repair.getWidth());
		// Opening alone, before any save, moves the sheet to in process.
		assertEquals(EStatus.IN_PROCESS, this.sheet.getAcceptanceStatus());
		assertEquals("In lavorazione", this.table().getValueAt(0, 7));

		click(repair, "+");
		final JTable parts = one(repair, JTable.class, t -> true);
		assertEquals(1, parts.getRowCount());
		assertEquals(0, this.model.getSparePart(110).getQuantity());
		click(repair, "+");
		// Adding the part again, once its stock is used up, is refused and the parts table keeps
		// one row.
		assertEquals("Quantita' non valida per il ricambio Parabrezza", this.nextMessage());
		assertEquals(1, parts.getRowCount());

		// "-" works on the selected row, which then goes back into stock.
		parts.setRowSelectionInterval(0, 0);
		click(repair, "-");
		assertEquals(0, parts.getRowCount());
		assertEquals(1, this.model.getSparePart(110).getQuantity());

		final RepairController repairController = new RepairController(this.model, this.controller, repair);
		// A new Repair holds no parts, so removing part 110 from it throws.
		assertThrows(NoSuchElementException.class, () -> repairController.removeSparePart(new Repair(this.sheet), 110));
	}

	@Test
	void savedRepairClosesTheAcceptanceOnce() throws Exception {
		final JDialog repair = this.openRepair("101-Filtro olio");
		click(repair, "+");
		// The first editable text field takes the operation text.
		all(repair, JTextField.class).stream().filter(JTextField::isEditable).findFirst().get().setText("Tagliando");
		click(repair, "Salva");
		assertEquals("Riparazione inserita", this.nextMessage());
		assertFalse(repair.isShowing());
		assertEquals("Chiusa", this.table().getValueAt(0, 7));
		final Repair saved = this.model.getRepair(1);
		assertEquals("Tagliando", saved.getOperation());
		assertTrue(saved.getPriceDetails().getPrice() >= 12.5);
		// Saving uses one unit of part 101 from stock.
		assertEquals(19, this.model.getSparePart(101).getQuantity());

		// A second save for acceptance 1 is refused by id.
		click(this.openRepair("101-Filtro olio"), "Salva");
		assertEquals("Riparazione gia' salvata per l'accettazione 1", this.nextMessage());
	}

}
