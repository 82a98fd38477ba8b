package at.letto.data.config;

import at.letto.basespringboot.config.BaseMicroServiceConfiguration;

import org.springframework.context.annotation.Configuration;

/**
 * Konfiguration vom Datenservice
 */
@Configuration
public class MicroServiceConfiguration extends BaseMicroServiceConfiguration  {
}
