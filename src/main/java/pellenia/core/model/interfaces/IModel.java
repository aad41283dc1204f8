package pellenia.core.model.interfaces;

/**
 * Modello di una marca.
 */
public interface IModel {

    Integer getModelCode ();

    String getModelName ();

}
