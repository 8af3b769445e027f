package com.valdetra.integrationcore;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.PropertySource;

/**
 * Scanning starts at com.valdetra, so beans in sibling packages outside integrationcore are
 * registered too.
 */
@SpringBootApplication(scanBasePackages = "com.valdetra")
@PropertySource("classpath:integrationoss.properties")
public class IntegrationCoreApplication {

    public static void main(String[] args) {
        SpringApplication.run(IntegrationCoreApplication.class, args);
    }

}
