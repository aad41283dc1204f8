package pellenia.ui.view.interfaces;

import java.util.List;

/**
 * T is not used by combos(); it only tags the group type.
 */
public interface IFormCombosGroup<T> {
	/**
	 * @return list of combos
	 */
	List<IFormCombos> combos();

}
