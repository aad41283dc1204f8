/*
 * Reads the brand-and-model and spare-part data files from the classpath and passes each row to
 * the model. readData finds the resource, drops blank and comment lines, splits on ';' keeping
 * empty trailing fields, and checks every row's field count before any row is used. toBrandModel
 * turns the first five fields of either kind of row into a BrandModel, and initSpareParts also
 * parses the price and stock fields.
 */
package pellenia.core.service;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.exception.WrongQuantitiesException;
import pellenia.core.model.BrandModel;
import pellenia.core.model.SparePart;
import pellenia.core.model.interfaces.IGeneralModel;

/**
 * Carica nel modello le marche, i modelli e i ricambi dai file di dati tra le risorse. Each line
 * holds fields separated by ';'; blank lines and lines starting with '#' are skipped. An empty
 * icon path leaves the brand without a logo.
 */
public final class DataInitialization {

    /**
     * brandCode;brandName;iconPath;modelCode;modelName
     */
    public static final String BRAND_MODEL_FILE = "/data/brandmodel.txt";
    /**
     * brandCode;brandName;iconPath;partCode;partName;price;quantity;minQuantity;maxQuantity
     */
    public static final String SPARE_PARTS_FILE = "/data/spareparts.txt";

    /**
     * split reads this as a regular expression, where ';' has no special meaning.
     */
    private static final String FIELD_SEPARATOR = ";";
    /**
     * These counts match the field layouts in the comments on the two file constants.
     */
    private static final int    BRAND_MODEL_FIELDS = 5;
    private static final int    SPARE_PART_FIELDS = 9;


    /**
     * Private, because the class offers only static methods.
     */
    private DataInitialization () {
        super();
    }


    /**
     * Rows are added in file order, and a brand that appears on several lines collects all of its
     * models in one list.
     */
    public static void initBrandModel (final IGeneralModel model) throws IOException, URISyntaxException, IncompleteFillingException {
        for (final String[] fields : readData(BRAND_MODEL_FILE, BRAND_MODEL_FIELDS)) {
            model.addBrandModel(toBrandModel(fields));
        }
    }


    public static void initSpareParts (final IGeneralModel model) throws IOException, URISyntaxException, IncompleteFillingException, WrongQuantitiesException {
        // Rows were all checked by readData, but a SparePart rejecting its quantities throws
        // WrongQuantitiesException mid-loop, leaving the earlier parts in the model.
        for (final String[] fields : readData(SPARE_PARTS_FILE, SPARE_PART_FIELDS)) {
            // For example, the row "1;B;;101;Filter;12.5;4;2;10" gives price 12.5, stock 4,
            // minimum 2 and maximum 10, with no icon.
            model.addSparePart(new SparePart(toBrandModel(fields),
                                             Double.parseDouble(fields[5]),
                                             Integer.parseInt(fields[6]),
                                             Integer.parseInt(fields[7]),
                                             Integer.parseInt(fields[8])));
        }
    }


    /**
     * A number that does not parse throws NumberFormatException.
     */
    private static BrandModel toBrandModel (final String[] fields) {
        // The fields are not trimmed one by one, so a code like " 3" fails Integer.valueOf. An
        // empty icon field is stored as null.
        return new BrandModel(Integer.valueOf(fields[0]),
                              fields[1],
                              fields[2].isEmpty() ? null : fields[2],
                              Integer.valueOf(fields[3]),
                              fields[4]);
    }


    /**
     * A line with another number of fields throws IncompleteFillingException.
     */
    static List<String[]> readData (final String resource, final int fieldCount) throws IOException, URISyntaxException, IncompleteFillingException {
        // A resource missing from the classpath becomes an IOException naming it, instead of a
        // null URL.
        final URL url = Optional.ofNullable(DataInitialization.class.getResource(resource))
                                .orElseThrow(() -> new IOException("File di dati " + resource + " non trovato"));
        // The limit of -1 keeps trailing empty fields: "1;A;;2;" splits into five fields with the
        // last empty, where the default split would drop it and give four. The resource must
        // resolve to a URI that Paths.get accepts.
        final List<String[]> rows = Files.readAllLines(Paths.get(url.toURI()), StandardCharsets.UTF_8).stream()
                                         .map(String::trim)
                                         .filter(l -> !l.isEmpty() && !l.startsWith("#"))
                                         .map(l -> l.split(FIELD_SEPARATOR, -1))
                                         .collect(Collectors.toList());
        // Every row is checked before any is returned, so one bad line means nothing from the file
        // reaches the model.
        for (final String[] row : rows) {
            if (row.length != fieldCount) {
                // The message rejoins the split fields with ';', showing the line as it was after
                // trimming.
                throw new IncompleteFillingException("Riga incompleta in " + resource + ": " + String.join(FIELD_SEPARATOR, row));
            }
        }
        return rows;
    }

}
