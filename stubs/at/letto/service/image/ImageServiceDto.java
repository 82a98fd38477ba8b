/* Stand-in for the outside library at.letto.service.image, which cannot be had: how the image service is reached. */
package at.letto.service.image;

import java.util.Locale;

public class ImageServiceDto {

    /** only the mode of the settings (letto.image.mode=local): the images lie in a local folder */
    public enum SERVICEMODE {
        LOCAL;

        /** the mode with this name (case ignored) */
        public static SERVICEMODE parse(String mode) {
            return valueOf(mode.trim().toUpperCase(Locale.ROOT));
        }
    }
}
