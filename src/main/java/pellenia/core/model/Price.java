/*
 * Fixes the price of a repair when it is built: the spare parts' prices are summed once in the
 * constructor, so later changes to the list do not change the total, and an empty list adds 0.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Prezzo di una riparazione: ore di lavoro per il costo orario, piu' i ricambi.
 */
public class Price implements Serializable {

    private static final long serialVersionUID = -3346254918813154745L;

    private final double workingHours;
    private final double costPerHour;
    private final double sparePartsTotal;


    public Price (final double workingHours, final double costPerHour, final List<SparePart> spareParts) {
        this.workingHours = workingHours;
        this.costPerHour = costPerHour;
        this.sparePartsTotal = spareParts.stream().mapToDouble(SparePart::getPrice).sum();
    }


    /**
     * Totale da pagare.
     */
    public double getPrice () {
        // For example, 2.5 hours at 35.0 plus parts of 40.0 and 12.5 gives 87.5 plus 52.5, which
        // is 140.0.
        return this.workingHours * this.costPerHour + this.sparePartsTotal;
    }


    public double getCostPerHour () {
        return this.costPerHour;
    }


    public double getWorkingHours () {
        return this.workingHours;
    }

}
