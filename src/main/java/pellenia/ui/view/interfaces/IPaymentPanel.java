package pellenia.ui.view.interfaces;

import pellenia.ui.view.PaymentPanel;

/**
 * Payment panel view; its controller registers through attachObserver.
 */
public interface IPaymentPanel {

	/**
	 * Collega un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(PaymentPanel.IPaymentObserver observer);

}
