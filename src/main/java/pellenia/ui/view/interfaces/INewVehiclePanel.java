package pellenia.ui.view.interfaces;

import pellenia.ui.view.NewVehiclePanel;

/**
 * New vehicle panel view; its controller registers through attachObserver.
 */
public interface INewVehiclePanel {
	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(NewVehiclePanel.INewVehicleObserver observer);
}
