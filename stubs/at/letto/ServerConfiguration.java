/* Stand-in for the outside library's at.letto.ServerConfiguration, which cannot be had: the configuration of the running service, set by BaseMicroServiceConfiguration when it is made. */
package at.letto;

import at.letto.basespringboot.config.BaseMicroServiceConfiguration;

public class ServerConfiguration {

    public static BaseMicroServiceConfiguration service;
}
