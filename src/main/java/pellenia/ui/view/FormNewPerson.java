package pellenia.ui.view;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import pellenia.core.model.BuilderPerson;
import pellenia.ui.view.interfaces.IFormField;
import pellenia.ui.view.interfaces.IFormFieldGroup;

/**
 * Form dei dati anagrafici di una persona. I predicati accettano quello che accettano i setter
 * di {@link BuilderPerson}.
 */
public class FormNewPerson implements IFormFieldGroup<String> {
    /**
     * Campi del form.
     */
    enum Fields implements IFormField {
        SURNAME(1, "Cognome", 20, "", true, x -> !x.isBlank()),
        NAME(2, "Nome", 20, "", true, x -> !x.isBlank()),
        ADDRESS(3, "Indirizzo", 20, "", true, x -> !x.isBlank()),
        CITY(4, "Citta'", 20, "", true, x -> !x.isBlank()),
        DISTRICT(5, "Provincia", 2, "", true, acceptedBy(BuilderPerson::setDistrict)),
        TELEPHONE_NUMBER(6, "Telefono", 15, "", true, acceptedBy(BuilderPerson::setTelephoneNumber)),
        SSN(7, "Codice fiscale", 16, "", true, acceptedBy(BuilderPerson::setSSN)),
        /**
         * Optional: an empty text is left unset on the builder.
         */
        EMAIL(8, "Email", 20, "", true, Predicate.<String>isEqual("").or(acceptedBy(BuilderPerson::setEmail))),
        /**
         * Optional: an empty text is left unset on the builder.
         */
        VAT(9, "P.Iva", 11, "", true, Predicate.<String>isEqual("").or(acceptedBy(BuilderPerson::setVAT)));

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

    /**
     * Predicato che accetta un testo se il setter lo accetta.
     * @param setter Setter di {@link BuilderPerson} che controlla il testo.
     * @return Il predicato.
     */
    private static Predicate<String> acceptedBy(final BiConsumer<BuilderPerson, String> setter) {
        return x -> {
            // The setter runs on a throwaway builder, so the rules stay only in BuilderPerson.
            try {
                setter.accept(new BuilderPerson(), x);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        };
    }

}
