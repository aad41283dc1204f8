package pellenia.ui.view.interfaces;

import pellenia.ui.view.AcceptancePanel;

/**
 * Acceptance panel view; its controller registers through attachObserver.
 */
public interface IAcceptancePanel {

	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(AcceptancePanel.IAcceptancePanelObserver observer);

}
