package pellenia.ui.view.interfaces;

/**
 * getOrder gives this button's position among the buttons of its group.
 */
public interface IFormButton {

	/**
	 * @return name of button
	 */
	String getName();

	/**
	 * @return order of button
	 */
	int getOrder();

	/**
	 * @return actionCommand
	 */
	String getActCommand();

}
