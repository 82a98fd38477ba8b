/* Stand-in for the outside library at.letto.basespringboot, which cannot be had: the logger of the service. */
package at.letto.basespringboot.config;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
public class BaseLoggingConfiguration {

    private final Logger logger = LoggerFactory.getLogger(getClass());
}
