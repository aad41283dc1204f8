package pellenia.ui.view.interfaces;

import pellenia.ui.view.LoginPanel;

/**
 * Login panel view; its controller registers through attachObserver.
 */
public interface ILoginPanel {
	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(LoginPanel.ILoginPanelObserver observer);
}
