package pellenia.core.service;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formato delle date mostrate a video: giorno, mese e anno, come "17-12-2026".
 */
public final class DateFormatter {

    private static final String PATTERN = "dd-MM-yyyy";


    private DateFormatter () {
        super();
    }


    public static String formatData (final Date date) {
        return new SimpleDateFormat(PATTERN).format(date);
    }

}
