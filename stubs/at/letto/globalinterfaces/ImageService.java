/* Stand-in for the outside library at.letto.globalinterfaces, which cannot be had: the service that stores images. */
package at.letto.globalinterfaces;

public interface ImageService {

    /**
     * Speichert ein Bild
     * @param base64 Inhalt des Bildes in Base64
     * @param ext    Extension des Bildes, z.B. "png"
     * @return Name, unter dem das Bild gespeichert ist: md5 des Inhalts, Punkt, Extension
     */
    String saveBase64Image(String base64, String ext);

    /** wie saveBase64Image, mit dem Inhalt als Bytes */
    String saveByteArrayImage(byte[] image, String ext);

    /** leer, wenn Bilder gespeichert werden können, sonst die Fehlermeldung */
    String checkFilesystem();

    /** URL des gespeicherten Bildes name */
    String getURL(String name);
}
