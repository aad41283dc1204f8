package pellenia.ui.view;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import pellenia.ui.view.interfaces.IFormField;
import pellenia.ui.view.interfaces.IFormFieldGroup;

/**
 * Form dei dati utente di un dipendente. I predicati accettano quello che accettano
 * {@link pellenia.core.model.BuilderUser#setUsername(String)} e
 * {@link pellenia.core.model.BuilderUser#setPassword(char[])}.
 */
public class FormNewUser implements IFormFieldGroup<String> {
    /**
     * Campi del form.
     */
    enum Fields implements IFormField {
        /**
         * From 1 to 10 characters, spaces at the ends excluded.
         */
        USERNAME(1, "Username", 10, "", true, x -> x.trim().length() >= 1 && x.trim().length() <= 10),
        /**
         * Exactly 8 characters.
         */
        PASSWORD(2, "Password", 8, "", true, x -> x.length() == 8);

        // Attributi.
        private String name;
        private int length;
        private int order;
        private String defaultValue;
        private boolean editable;
        private Predicate<String> predicate;

        /**
         * Costruttore del campo di un form.
         * @param order Ordine di comparsa.
         * @param name Nome a video del campo.
         * @param length Lunghezza massima del campo.
         * @param defaultValue Valore di default.
         * @param editable Editabile.
         * @param predicate Predicato per controllare la correttezza dell'input.
         */
        private Fields(final int order,
                       final String name,
                       final int length,
                       final String defaultValue,
                       final boolean editable,
                       final Predicate<String> predicate) {
            this.order = order;
            this.name = name;
            this.length = length;
            this.defaultValue = defaultValue;
            this.editable = editable;
            this.predicate = predicate;
        }

        @Override
        public final String getName() {
            return this.name;
        }

        @Override
        public final int getLength() {
            return this.length;
        }

        @Override
        public final int getOrder() {
            return this.order;
        }

        @Override
        public final String getDefaultValue() {
            return this.defaultValue;
        }

        @Override
        public final boolean isEditable() {
            return this.editable;
        }

        @Override
        public final Predicate<String> getPredicate() {
            return this.predicate;
        }

    } // fine Fields

    @Override
    public final List<IFormField> fields() {
        return Arrays.asList(Fields.values());
    }

}
