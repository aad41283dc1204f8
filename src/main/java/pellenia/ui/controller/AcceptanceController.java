/*
 * Responds to the acceptance list panel and to the two dialogs it opens, the new-acceptance form
 * and the payment form, by reading and changing the shared model and by asking MainController for
 * navigation and windows. Only one dialog is tracked, in window, and each newAcceptance or
 * viewPayment call replaces it. Save and pay close whichever dialog is stored there, so they rely
 * on the matching dialog being the one opened last.
 */
package pellenia.ui.controller;

import java.util.Arrays;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.swing.JDialog;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.model.Acceptance;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.ui.view.AcceptancePanel;
import pellenia.ui.view.NewAcceptancePanel;
import pellenia.ui.view.PaymentPanel;

/**
 * Controllore delle accettazioni: elenco, nuova accettazione e pagamento. After a save or a
 * payment the window closes and the list is filled again.
 */
public class AcceptanceController implements AcceptancePanel.IAcceptancePanelObserver,
		NewAcceptancePanel.INewAcceptanceObserver, PaymentPanel.IPaymentObserver {

	private final IGeneralModel model;
	private final MainController mainController;
	private final AcceptancePanel acceptancePanel;
	/** Finestra aperta dall'elenco */
	private JDialog window;

	public AcceptanceController(final IGeneralModel model, final MainController mainController,
			final AcceptancePanel acceptancePanel) {
		this.model = model;
		this.mainController = mainController;
		this.acceptancePanel = acceptancePanel;
	}

	@Override
	public void populateTable() {
		// Clearing first keeps each refresh from adding rows after the old ones.
		this.acceptancePanel.clearTable();
		for (final Acceptance acceptance : this.model.getAcceptances()) {
			final Object[] mechanicRow = MainController.toRow(acceptance);
			// The row is the list row from MainController plus one more column for the payment
			// status, so a five-value row becomes six, with the status text last.
			final Object[] row = Arrays.copyOf(mechanicRow, mechanicRow.length + 1);
			row[mechanicRow.length] = acceptance.getPaymentStatusToString();
			this.acceptancePanel.newRow(row);
		}
	}

	@Override
	public void returnHome() {
		this.mainController.viewAdministrator();
	}

	@Override
	public void newAcceptance() {
		final NewAcceptancePanel panel = new NewAcceptancePanel(this.model, this.mainController.getSessionUser());
		panel.attachObserver(this);
		this.window = this.mainController.openWindow("Nuova accettazione", panel.getNewAcceptancePanel(),
				NewAcceptancePanel.FORM_WIDTH, NewAcceptancePanel.FORM_HEIGHT);
	}

	@Override
	public void viewPayment(final int acceptanceNumber) throws NoSuchElementException {
		// Both lookups throw NoSuchElementException before any window opens if the acceptance or
		// its repair is missing.
		final PaymentPanel panel = new PaymentPanel(this.model.getAcceptance(acceptanceNumber),
				this.model.getRepair(acceptanceNumber));
		panel.attachObserver(this);
		this.window = this.mainController.openWindow("Pagamento", panel.getPaymentPanel(), PaymentPanel.WINDOW_WIDTH,
				PaymentPanel.WINDOW_HEIGHT);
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
	public boolean save(final String opName, final Date date, final Acceptance acceptance)
			throws AlreadyExistException {
		// A reused number throws AlreadyExistException here, before dispose, so the form stays
		// open and the list is unchanged.
		this.model.addAcceptance(acceptance);
		this.window.dispose();
		this.populateTable();
		return true;
	}

	@Override
	public boolean pay(final Integer acceptanceNumber) throws NoSuchElementException {
		final Acceptance acceptance = this.model.getAcceptance(acceptanceNumber);
		// Only a saved repair can be paid.
		this.model.getRepair(acceptanceNumber);
		// The acceptance is marked paid only after both lookups succeed.
		acceptance.setPayed();
		// The list is refilled after closing so the new payment status shows in the table.
		this.window.dispose();
		this.populateTable();
		return true;
	}

}
