/* Stand-in for the outside library at.letto.tools, which cannot be had: date helpers. */
package at.letto.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Datum {

    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd",
            "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy"};

    /** Reads a date as yyyy-MM-dd or dd.MM.yyyy, each with an optional time */
    public static Date parse(String s) throws ParseException {
        for (String f : FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(f);
            format.setLenient(false);
            try {
                return format.parse(s.trim());
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException("Datum nicht lesbar: " + s, 0);
    }

    /** dd.MM.yyyy, "" for null */
    public static String formatSimple(Date d) {
        return d == null ? "" : new SimpleDateFormat("dd.MM.yyyy").format(d);
    }
}
