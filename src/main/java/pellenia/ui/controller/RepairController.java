/*
 * Handles the window of one repair that a mechanic opened for an acceptance. Spare parts move
 * between the stock and the repair one piece at a time. Saving stores the repair, marks the
 * acceptance closed, disposes the window given by the main controller and refills the mechanic's
 * table.
 */
package pellenia.ui.controller;

import java.util.NoSuchElementException;

import javax.swing.JDialog;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.WrongQuantitiesException;
import pellenia.core.model.Acceptance;
import pellenia.core.model.Repair;
import pellenia.core.model.SparePart;
import pellenia.core.model.enums.EStatus;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.ui.view.RepairPanel;

/**
 * Controllore di una riparazione aperta dal meccanico: ricambi presi dal magazzino e resi, e il
 * salvataggio che chiude l'accettazione.
 */
public class RepairController implements RepairPanel.IRepairObserver {

	private final IGeneralModel model;
	private final MainController mainController;
	/** Finestra della riparazione */
	private final JDialog window;

	public RepairController(final IGeneralModel model, final MainController mainController, final JDialog window) {
		this.model = model;
		this.mainController = mainController;
		this.window = window;
	}

	@Override
	public boolean save(final String licensePlate, final Acceptance accepted, final Repair repair)
			throws NoSuchElementException, AlreadyExistException {
		// The returned value is unused, and only the exception this lookup may throw matters.
		this.model.getAcceptance(accepted.getAcceptanceNumber());
		this.model.addRepair(repair);
		// Runs only after addRepair returns, so a repair the model rejects leaves the status
		// unchanged and the window open.
		accepted.setAcceptanceStatus(EStatus.CLOSED);
		this.window.dispose();
		this.mainController.fillMechanicTable();
		return true;
	}

	/**
	 * Takes one piece from the stock; none left throws WrongQuantitiesException.
	 */
	@Override
	public SparePart addSparePart(final Repair repair, final int partCode)
			throws NoSuchElementException, WrongQuantitiesException {
		final SparePart sparePart = this.model.getSparePart(partCode);
		// The stock changes before the part joins the repair, so if this call throws, the repair
		// is untouched.
		sparePart.setQuantity(sparePart.getQuantity() - 1);
		repair.addSparePart(sparePart);
		return sparePart;
	}

	/**
	 * Puts the piece back in stock.
	 */
	@Override
	public SparePart removeSparePart(final Repair repair, final int partCode)
			throws NoSuchElementException, WrongQuantitiesException {
		// The part is taken from the repair first, so a code missing from the repair throws before
		// any stock changes.
		final SparePart sparePart = repair.removeSparePart(partCode);
		sparePart.setQuantity(sparePart.getQuantity() + 1);
		return sparePart;
	}

}
