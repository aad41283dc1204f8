package pellenia.ui.view.interfaces;

import java.util.function.Predicate;

/**
 * getPredicate decides whether a text typed into the field is accepted. getOrder places the field
 * within its group.
 */
public interface IFormField {

	/**
	 * @return name of field
	 */
	String getName();

	/**
	 * @return length of field
	 */
	int getLength();

	/**
	 * @return order of field
	 */
	int getOrder();

	/**
	 * @return default value of label
	 */
	String getDefaultValue();

	/**
	 * @return if field is editable
	 */
	boolean isEditable();

	/**
	 * @return predicate validating the input
	 */
	Predicate<String> getPredicate();

}
