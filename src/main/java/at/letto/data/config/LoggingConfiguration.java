/*
 * Spring logging configuration that takes its behaviour from BaseLoggingConfiguration; because the
 * constructor needs MicroServiceConfiguration, Spring creates that bean first.
 */
package at.letto.data.config;

import at.letto.basespringboot.config.BaseLoggingConfiguration;

import org.springframework.context.annotation.Configuration;

/**
 * Konfiguration vom Datenservice
 */
@Configuration
public class LoggingConfiguration extends BaseLoggingConfiguration  {
    private MicroServiceConfiguration microServiceConfiguration;
    public LoggingConfiguration(MicroServiceConfiguration microServiceConfiguration) {
        super();
    }
}
