package pellenia.ui.view.interfaces;

import pellenia.ui.view.AdministrationPanel;

/**
 * Administration panel view; its controller registers through attachObserver.
 */
public interface IAdministrationPanel {
	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(AdministrationPanel.IAdministrationPanelObserver observer);

}
