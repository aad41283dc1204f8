/*
 * Drives the acceptances screen as admin through GuiTestSupport, covering the listing, the
 * new-acceptance form and payment. Acceptances and repairs go straight into the model before
 * "Accettazioni" is clicked, so the table is built from them. Messages from option panes are read
 * back with nextMessage in the order they were shown.
 */
package pellenia.ui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import pellenia.core.model.Acceptance;
import pellenia.core.model.Client;
import pellenia.core.model.GeneralModel;
import pellenia.core.model.Price;
import pellenia.core.model.Repair;
import pellenia.core.model.Vehicle;
import pellenia.core.service.DateFormatter;
import pellenia.ui.view.NewAcceptancePanel;
import pellenia.ui.view.PaymentPanel;

class AcceptanceControllerTest extends GuiTestSupport {

	private Vehicle vehicle;

	/**
	 * The vehicle is built on Fiat model 1 from the data files, which is why the row shows Fiat
	 * Panda.
	 */
	private void openList() throws Exception {
		this.vehicle = this.newVehicle(this.newClient("RSSLCU80A01F257X"), "ZFA1234", "AB123CD");
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
	}

	/**
	 * Part 101 with 2 hours of labour gives 2 × 35.0 + 12.5 = 82.50 when paid.
	 */
	private void saveRepair(final Acceptance acceptance) throws Exception {
		final Repair repair = new Repair(acceptance);
		repair.addSparePart(this.model.getSparePart(101));
		repair.setOperation("Filtro sostituito");
		repair.setPriceDetails(new Price(2.0, repair.getCostPerHour(), repair.getSpareParts()));
		this.model.addRepair(repair);
	}

	@Test
	void listShowsEveryAcceptance() throws Exception {
		this.openList();
		this.newAcceptance(3, this.vehicle, true);
		this.click("Accettazioni");
		// The row holds number, today's date, owner, plate, brand, model, notes, status, quote
		// flag and paid flag, with the last two as "Si"/"No".
		assertEquals(List.of(3, DateFormatter.formatData(new java.util.Date()), "Rossi Luca", "AB123CD", "Fiat", "Panda",
				"Paraurti ammaccato", "Aperta", "Si", "No"), List.of(((javax.swing.table.DefaultTableModel) this.table()
						.getModel()).getDataVector().get(0).toArray()));
		// Only checks that these buttons exist and can be clicked; one() throws AssertionError if
		// a button is missing.
		this.click("Home");
		this.click("Accettazioni");
		this.click("Logout");
	}

	@Test
	void newAcceptanceIsSavedUnderAFreeNumber() throws Exception {
		this.openList();
		this.click("Accettazioni");
		this.click("Nuova accettazione");
		final JDialog form = window("Nuova accettazione");
		assertEquals(NewAcceptancePanel.FORM_WIDTH, form.getWidth());
		field(form, "Numero intervento").setText("7");
		// Pressing "Si" marks the acceptance as a quote, which is checked after saving.
		click(form, "Si");
		click(form, "Salva");
		assertEquals("Intervento inserito!", this.nextMessage());
		assertFalse(form.isShowing());
		assertEquals(7, this.table().getValueAt(0, 0));
		assertTrue(this.model.getAcceptance(7).isQuote());

		this.click("Nuova accettazione");
		final JDialog again = window("Nuova accettazione");
		// A reused number, a number with letters and an emptied vehicle list are each refused with
		// their own message, and the model keeps only acceptance 7.
		field(again, "Numero intervento").setText("7");
		click(again, "Salva");
		assertEquals("Numero di accettazione gia' usato", this.nextMessage());
		field(again, "Numero intervento").setText("7a");
		click(again, "Salva");
		assertEquals("Non sono ammessi caratteri nei campi numerici", this.nextMessage());
		combo(again, "Veicolo").removeAllItems();
		click(again, "Salva");
		assertEquals("Dati incompleti", this.nextMessage());
		assertEquals(1, this.model.getAcceptances().size());
	}

	@Test
	void paymentMarksTheRepairedAcceptancePaid() throws Exception {
		this.openList();
		this.saveRepair(this.newAcceptance(1, this.vehicle, false));
		this.click("Accettazioni");
		doubleClick(this.table(), 0);
		final JDialog payment = window("Pagamento");
		assertEquals(PaymentPanel.WINDOW_HEIGHT, payment.getHeight());
		// The amount is formatted in the default locale, hence the search for a field with either
		// a comma or a dot.
		assertEquals(String.format("%.2f", 2 * 35.0 + 12.5), all(payment, javax.swing.JTextField.class).stream()
				.filter(f -> f.getText().contains(",") || f.getText().contains(".")).findFirst().get().getText());
		click(payment, "Paga");
		assertEquals("Pagamento validato", this.nextMessage());
		assertFalse(payment.isShowing());
		// Column 9 is the paid flag, and it turns to "Si" once the payment is validated.
		assertEquals("Si", this.table().getValueAt(0, 9));

		doubleClick(this.table(), 0);
		// Reopening a paid acceptance hides "Paga".
		assertFalse(one(window("Pagamento"), JButton.class, b -> "Paga".equals(b.getText())).isVisible());
	}

	@Test
	void quotesAndUnrepairedAcceptancesCannotBePaid() throws Exception {
		this.openList();
		this.saveRepair(this.newAcceptance(1, this.vehicle, true));
		this.newAcceptance(2, this.vehicle, false);
		this.click("Accettazioni");
		doubleClick(this.table(), 0);
		// A quote with a saved repair still hides "Paga"; the dialog is disposed so the later
		// window lookup can't find it.
		assertFalse(one(window("Pagamento"), JButton.class, b -> "Paga".equals(b.getText())).isVisible());
		window("Pagamento").dispose();

		// An acceptance with no repair shows a message instead of opening the payment dialog.
		doubleClick(this.table(), 1);
		assertEquals("Nessuna riparazione salvata per l'accettazione 2", this.nextMessage());
		assertNull(window("Pagamento"));
	}

}
