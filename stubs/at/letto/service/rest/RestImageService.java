/*
 * Stand-in for the client of the image server (at.letto.service.rest), which cannot be had: it
 * stores the images in the folder tempDir (setting letto.image.tempdir) instead of sending them
 * to the server. An image is named by the md5 of its content and its extension.
 */
package at.letto.service.rest;

import at.letto.globalinterfaces.ImageService;
import at.letto.service.image.ImageServiceDto;
import at.letto.tools.ENCRYPT;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class RestImageService implements ImageService {

    private final Path folder;

    /** uri, user, password and mode name the server; this stand-in keeps the images in tempDir */
    public RestImageService(String uri, String user, String password, ImageServiceDto.SERVICEMODE mode, String tempDir) {
        this.folder = Path.of(tempDir);
    }

    @Override
    public String saveBase64Image(String base64, String ext) {
        return saveByteArrayImage(Base64.getMimeDecoder().decode(base64), ext);
    }

    @Override
    public String saveByteArrayImage(byte[] image, String ext) {
        String name = ENCRYPT.md5(image) + "." + ext;
        try {
            Files.createDirectories(folder);
            Files.write(folder.resolve(name), image);
        } catch (IOException e) {
            throw new UncheckedIOException("Bild " + name + " kann nicht in " + folder + " gespeichert werden", e);
        }
        return name;
    }

    @Override
    public String checkFilesystem() {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            return "Ordner " + folder + " kann nicht angelegt werden";
        }
        return Files.isWritable(folder) ? "" : "Ordner " + folder + " ist nicht beschreibbar";
    }

    /** the file URL of the image in the folder */
    @Override
    public String getURL(String name) {
        return folder.resolve(name).toUri().toString();
    }
}
