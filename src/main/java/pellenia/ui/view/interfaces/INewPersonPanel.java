package pellenia.ui.view.interfaces;

import pellenia.ui.view.NewPersonPanel;

/**
 * New person panel view; its controller registers through attachObserver.
 */
public interface INewPersonPanel {
	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(NewPersonPanel.INewPersonObserver observer);
}
