package pellenia.ui.view.interfaces;

import java.util.List;

/**
 * T is not used by fields(); it only tags the group type.
 */
public interface IFormFieldGroup<T> {
	/**
	 * @return list of fields
	 */
	List<IFormField> fields();

}
