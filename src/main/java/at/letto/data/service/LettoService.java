/*
 * Creates the image-service REST client lazily from the settings in MicroServiceConfiguration, on
 * the first call to getImageService, and gives that same instance to every later caller.
 */
package at.letto.data.service;

import at.letto.data.config.LoggingConfiguration;
import at.letto.data.config.MicroServiceConfiguration;
import at.letto.data.config.TomcatConfiguration;
import at.letto.service.image.ImageServiceDto;
import at.letto.service.rest.RestImageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LettoService {

    private Logger logger = LoggerFactory.getLogger(LettoService.class);

    private TomcatConfiguration tomcatConfiguration;

    private MicroServiceConfiguration microServiceConfiguration;

    private LoggingConfiguration loggingConfiguration;

    private RestImageService imageService = null;

    public LettoService(
            TomcatConfiguration tomcatConfiguration,
            MicroServiceConfiguration microServiceConfiguration,
            LoggingConfiguration loggingConfiguration){
        this.tomcatConfiguration = tomcatConfiguration;
        this.microServiceConfiguration = microServiceConfiguration;
        this.loggingConfiguration = loggingConfiguration;
    }

    /**
     * The method is synchronized, so concurrent first calls build only one client. If construction
     * throws, the error is logged and null is returned. The field then stays null, so the next
     * call tries again.
     */
    public synchronized RestImageService getImageService() {
        if (imageService==null) {
            try {
                // The configured mode string is turned into a SERVICEMODE. A parse failure is
                // caught together with any failure in the constructor.
                imageService = new RestImageService(
                        microServiceConfiguration.getImageServiceUri(),
                        microServiceConfiguration.getImageServiceUser(),
                        microServiceConfiguration.getImageServicePassword(),
                        ImageServiceDto.SERVICEMODE.parse(microServiceConfiguration.getImageServiceMode()),
                        microServiceConfiguration.getImageServiceTempDir());
            } catch (Exception ex) {
                logger.error("Imageservice kann nicht geladen werden von "+microServiceConfiguration.getImageServiceUri(), ex);
            }
        }
        return imageService;
    }
}
