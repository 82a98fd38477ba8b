/*
 * Sets up the embedded Tomcat of the data service: the constructor copies the HTTP, HTTPS and AJP
 * ports from MicroServiceConfiguration, and the beans below use them. The servlet container bean
 * adds an AJP and an SSL connector built by that configuration, and the nested customizer puts the
 * main connector on the HTTP port. A message source bean serves texts from the locale/messages
 * bundles.
 */
package at.letto.data.config;

import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.boot.web.servlet.server.ConfigurableServletWebServerFactory;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * Konfiguration vom Datenservice
 */
@Configuration
public class TomcatConfiguration {

    private MicroServiceConfiguration microServiceConfiguration;

    /** Port für unverschlüsseltes Http */
    private int httpPort;

    /** Port für verschlüsseltes Https */
    private int httpsPort;

    /** Port für AJP Zugriffe z.b. vom Apache Httpd Server */
    private int ajpPort;

    public TomcatConfiguration(MicroServiceConfiguration microServiceConfiguration) {
        this.microServiceConfiguration=microServiceConfiguration;
        // Ports are copied once at construction, so the connectors and getters all use these
        // values.
        this.httpPort=this.microServiceConfiguration.getLettodataHttpPort();
        this.httpsPort=this.microServiceConfiguration.getLettodataHttpsPort();
        this.ajpPort=this.microServiceConfiguration.getLettodataAjpPort();
    }

    @Bean
    public ServletWebServerFactory servletHTTPContainer() {
        TomcatServletWebServerFactory tomcat = new TomcatServletWebServerFactory();
        // Both extra connectors come from MicroServiceConfiguration; the default connector keeps
        // plain HTTP on the port set in CustomContainer.
        tomcat.addAdditionalTomcatConnectors(microServiceConfiguration.createAjpConnector(ajpPort));
        tomcat.addAdditionalTomcatConnectors(microServiceConfiguration.createSslConnector(httpsPort));
        return tomcat;
    }

    @Bean
    public MessageSource messageSource() {
        final ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();
        messageSource.setBasename("classpath:locale/messages");
        // Loaded bundle files are cached for ten seconds before they are checked for changes
        // again.
        messageSource.setCacheSeconds(10);
        return messageSource;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public int getAjpPort() {
        return ajpPort;
    }

    /**
     * A non-static inner class, so customize reads httpPort from the enclosing configuration
     * instance.
     */
    @Configuration
    public class CustomContainer implements WebServerFactoryCustomizer<ConfigurableServletWebServerFactory> {
        @Override
        public void customize(ConfigurableServletWebServerFactory factory) {
            factory.setPort(httpPort);
        }
    }

}
