package pellenia.core.model;

import java.io.Serializable;

import pellenia.core.exception.WrongQuantitiesException;

/**
 * Ricambio a magazzino. The brand and model pair holds the brand, the part code (as model code)
 * and the part name (as model name). The stock stays between 0 and the maximum.
 */
public class SparePart implements Serializable {

    private static final long serialVersionUID = 5302472193170596318L;

    private final BrandModel  sparePartData;
    private final double      price;
    private final int         minQuantity;
    private final int         maxQuantity;
    private int               quantity;


    public SparePart (final BrandModel sparePartData,
                      final double price,
                      final int quantity,
                      final int minQuantity,
                      final int maxQuantity) throws WrongQuantitiesException {

        if (minQuantity < 0 || minQuantity > maxQuantity) {
            throw new WrongQuantitiesException("Quantita' minima e massima non valide");
        }
        this.sparePartData = sparePartData;
        this.price = price;
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
        this.setQuantity(quantity);
    }


    public BrandModel getSparePartData () {
        return this.sparePartData;
    }


    public double getPrice () {
        return this.price;
    }


    public int getQuantity () {
        return this.quantity;
    }


    public int getMinQuantity () {
        return this.minQuantity;
    }


    public int getMaxQuantity () {
        return this.maxQuantity;
    }


    /**
     * A quantity below 0 or above the maximum leaves the stock unchanged and throws.
     */
    public final void setQuantity (final int newQuantity) throws WrongQuantitiesException {
        if (newQuantity < 0 || newQuantity > this.maxQuantity) {
            throw new WrongQuantitiesException("Quantita' non valida per il ricambio " + this.sparePartData.getModelName());
        }
        this.quantity = newQuantity;
    }


    /**
     * Stato del magazzino: sotto la quantita' minima il ricambio va ordinato.
     */
    public String getStockStatus () {
        if (this.quantity < this.minQuantity) {
            return "Da ordinare";
        }
        return "Disponibile";
    }

}
