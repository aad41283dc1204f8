package pellenia.core.model.interfaces;

import java.util.Optional;

/**
 * Marca di veicoli o ricambi.
 */
public interface IBrand {

    Integer getBrandCode ();

    String getBrandName ();

    Optional<String> getIconPath ();

}
