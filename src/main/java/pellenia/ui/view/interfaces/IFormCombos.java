package pellenia.ui.view.interfaces;

/**
 * getOrder gives this combo's position among the combos of its group.
 */
public interface IFormCombos {

	/**
	 * @return name of combo
	 */
	String getName();

	/**
	 * @return order of combo
	 */
	int getOrder();

	/**
	 * @return actionCommand
	 */
	String getActCommand();

}
