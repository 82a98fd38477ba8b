/*
 * Stand-in for the client of the curriculum service (at.letto.lehrplan.restclient), which cannot
 * be had: it answers from a small list of themes (id and name) in a text file instead of asking
 * the server. The file is named by the setting letto.lehrplan.themen (application.properties,
 * or a system property -Dletto.lehrplan.themen=... which wins); "classpath:" or a file path.
 * One theme per line as "id;name"; empty lines and lines starting with # are skipped.
 */
package at.letto.lehrplan.restclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.ResourceUtils;

public class RestLehrplanService {

    public static final String SETTING = "letto.lehrplan.themen";

    private final String url;

    /** url of the curriculum service; nothing is read or sent here */
    public RestLehrplanService(String url) {
        this.url = url;
    }

    /** ids of the themes whose name contains the text (case ignored); empty if none does */
    public List<Integer> loadThemenIDs(String text) {
        String search = text.trim().toLowerCase(Locale.ROOT);
        String location = themenFile();
        List<Integer> ids = new ArrayList<>();
        try (InputStream in = ResourceUtils.getURL(location).openStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int sep = line.indexOf(';');
                if (line.isEmpty() || line.startsWith("#") || sep < 0) continue;
                if (line.substring(sep + 1).toLowerCase(Locale.ROOT).contains(search))
                    ids.add(Integer.parseInt(line.substring(0, sep).trim()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Themen von " + url + " (Datei " + location + ") nicht lesbar", e);
        }
        return ids;
    }

    /** the setting as system property, else from application.properties */
    private static String themenFile() {
        String location = System.getProperty(SETTING);
        if (location != null) return location;
        try {
            Properties settings = PropertiesLoaderUtils.loadAllProperties("application.properties");
            return settings.getProperty(SETTING);
        } catch (IOException e) {
            throw new IllegalStateException("application.properties nicht lesbar", e);
        }
    }
}
