package pellenia.ui.view.interfaces;

import pellenia.ui.view.RepairPanel;

/**
 * Repair panel view; its controller registers through attachObserver.
 */
public interface IRepairPanel {

	/**
	 * Collega un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(RepairPanel.IRepairObserver observer);

}
