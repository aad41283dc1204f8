/*
 * Keeps the work done for one acceptance: a private list of spare parts, a free-text operation and
 * a Price set from outside. The list changes only through addSparePart and removeSparePart, while
 * getSpareParts hands out a copy. Operation and priceDetails stay null until their setters are
 * called, and nothing in this class recomputes the price when the parts change.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Riparazione di un veicolo accettato: i ricambi usati, le note dell'operazione e il prezzo.
 */
public class Repair implements Serializable {

    private static final long serialVersionUID = 8809134552313950187L;

    /**
     * Costo orario della manodopera.
     */
    public static final double COST_PER_HOUR = 35.0;

    private final Acceptance      acceptance;
    private final List<SparePart> spareParts;
    private String                operation;
    /**
     * The price is not derived from the parts list; it holds whatever Price was last passed to
     * setPriceDetails.
     */
    private Price                 priceDetails;


    public Repair (final Acceptance acceptance) {
        this.acceptance = acceptance;
        this.spareParts = new ArrayList<>();
    }


    public Acceptance getAcceptance () {
        return this.acceptance;
    }


    public String getOperation () {
        return this.operation;
    }


    public void setOperation (final String operation) {
        this.operation = operation;
    }


    public Price getPriceDetails () {
        return this.priceDetails;
    }


    public void setPriceDetails (final Price priceDetails) {
        this.priceDetails = priceDetails;
    }


    /**
     * Returns a copy; parts change through addSparePart and removeSparePart.
     */
    public List<SparePart> getSpareParts () {
        return new ArrayList<>(this.spareParts);
    }


    public void addSparePart (final SparePart sparePart) {
        this.spareParts.add(sparePart);
    }


    /**
     * Removes one part with the given code and returns it.
     */
    public SparePart removeSparePart (final int partCode) throws NoSuchElementException {
        // Parts are matched by the part code held as the model code. If the same code was added
        // more than once, each call removes only the first one.
        final SparePart removed = this.spareParts.stream()
                                                 .filter(s -> s.getSparePartData().getModelCode() == partCode)
                                                 .findFirst()
                                                 .orElseThrow(() -> new NoSuchElementException("Ricambio " + partCode + " non presente nella riparazione"));
        // Removing by object drops the first element equal to the one just found, and since
        // SparePart does not override equals, that is that same element.
        this.spareParts.remove(removed);
        return removed;
    }


    public double getCostPerHour () {
        // The same hourly rate is returned for every repair.
        return COST_PER_HOUR;
    }

}
