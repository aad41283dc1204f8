package pellenia.ui.view.interfaces;

import pellenia.ui.view.NewAcceptancePanel;

/**
 * New acceptance panel view; its controller registers through attachObserver.
 */
public interface INewAcceptancePanel {

	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(NewAcceptancePanel.INewAcceptanceObserver observer);

}
