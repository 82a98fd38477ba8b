/*
 * Stand-in for the outside library at.letto.basespringboot, which cannot be had: the settings of a
 * microservice, read from application.properties, the extra Tomcat connectors and the image service.
 * The configuration made last is ServerConfiguration.service.
 */
package at.letto.basespringboot.config;

import at.letto.ServerConfiguration;
import at.letto.globalinterfaces.ImageService;
import at.letto.service.image.ImageServiceDto;
import at.letto.service.rest.RestImageService;

import java.io.InputStream;
import java.security.KeyStore;

import lombok.Getter;

import org.apache.catalina.connector.Connector;
import org.apache.coyote.ajp.AbstractAjpProtocol;
import org.apache.tomcat.util.net.SSLHostConfig;
import org.apache.tomcat.util.net.SSLHostConfigCertificate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.ResourceUtils;

@Getter
public class BaseMicroServiceConfiguration {

    @Value("${letto.data.http.port}")
    private int lettodataHttpPort;

    @Value("${letto.data.https.port}")
    private int lettodataHttpsPort;

    @Value("${letto.data.ajp.port}")
    private int lettodataAjpPort;

    @Value("${letto.data.redirect.token.uri}")
    private String lettodataRedirectTokenUri;

    @Value("${letto.jwt.secret}")
    private String jwtSecret;

    @Value("${letto.jwt.expiration}")
    private long jwtExpiration;

    @Value("${letto.ssl.keystore}")
    private String keystore;

    @Value("${letto.ssl.keystore.password}")
    private String keystorePassword;

    @Value("${letto.image.uri}")
    private String imageServiceUri;

    @Value("${letto.image.user}")
    private String imageServiceUser;

    @Value("${letto.image.password}")
    private String imageServicePassword;

    @Value("${letto.image.mode}")
    private String imageServiceMode;

    @Value("${letto.image.tempdir}")
    private String imageServiceTempDir;

    /** the image service of the settings letto.image.*, made at its first use */
    @Getter(lazy = true)
    private final ImageService imageService = new RestImageService(imageServiceUri, imageServiceUser,
            imageServicePassword, ImageServiceDto.SERVICEMODE.parse(imageServiceMode), imageServiceTempDir);

    public BaseMicroServiceConfiguration() {
        ServerConfiguration.service = this;
    }

    /** the image service for project files: this stand-in keeps them with the other images */
    public ImageService getImageServiceProjekte() {
        return getImageService();
    }

    /** AJP connector without a secret */
    public Connector createAjpConnector(int port) {
        Connector connector = new Connector("AJP/1.3");
        connector.setPort(port);
        ((AbstractAjpProtocol<?>) connector.getProtocolHandler()).setSecretRequired(false);
        return connector;
    }

    /** HTTPS connector with the keystore of the settings (PKCS12) */
    public Connector createSslConnector(int port) {
        try (InputStream in = ResourceUtils.getURL(keystore).openStream()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, keystorePassword.toCharArray());
            Connector connector = new Connector("org.apache.coyote.http11.Http11NioProtocol");
            connector.setPort(port);
            connector.setScheme("https");
            connector.setSecure(true);
            connector.setProperty("SSLEnabled", "true");
            SSLHostConfig ssl = new SSLHostConfig();
            SSLHostConfigCertificate cert = new SSLHostConfigCertificate(ssl, SSLHostConfigCertificate.Type.UNDEFINED);
            cert.setCertificateKeystore(ks);
            cert.setCertificateKeystorePassword(keystorePassword);
            ssl.addCertificate(cert);
            connector.addSslHostConfig(ssl);
            return connector;
        } catch (Exception e) {
            throw new IllegalStateException("Keystore " + keystore + " kann nicht geladen werden", e);
        }
    }
}
