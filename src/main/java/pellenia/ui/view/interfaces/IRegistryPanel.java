package pellenia.ui.view.interfaces;

import pellenia.ui.view.RegistryPanel;

/**
 * Registry panel view; its controller registers through attachObserver.
 */
public interface IRegistryPanel {
	
	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(RegistryPanel.IRegistryObserver observer);
}
