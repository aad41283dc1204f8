package pellenia.ui.view.interfaces;

import pellenia.ui.view.MechanicPanel;

/**
 * Mechanic panel view; its controller registers through attachObserver.
 */
public interface IMechanicPanel {

	/**
	 * Collega un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(MechanicPanel.IMechanicPanelObserver observer);

}
