/*
 * Starts the Spring Boot data service, letting Spring Boot scan and create the beans in this
 * package and its subpackages.
 */
package at.letto.data;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LettodataApplication {
	public static void main(String[] args) {
		SpringApplication.run(LettodataApplication.class, args);
	}
}
