/*
 * Registers a single RestTemplate bean with default settings, so components can inject one shared
 * blocking HTTP client.
 */
package com.garteRex.task.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * uvp 接口调用用的 RestTemplate
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
