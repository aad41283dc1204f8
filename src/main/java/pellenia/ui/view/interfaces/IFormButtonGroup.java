package pellenia.ui.view.interfaces;

import java.util.List;

/**
 * T is not used by buttons(); it only tags the group type.
 */
public interface IFormButtonGroup<T> {
	/**
	 * @return list of buttons
	 */
	List<IFormButton> buttons();

}
