/*
 * Annotation for a boot class that carries EnableFeignClients itself and declares the same five
 * attributes. Only basePackages has a non-empty default, com.garteRex; the others default to empty
 * arrays.
 */
package com.garteRex.common.security.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * 自定义 Feign 注解：扫描 com.garteRex 下的 Feign 客户端
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@EnableFeignClients
public @interface EnableRyFeignClients {
    String[] value() default {};

    /**
     * Scan root used when a class puts this annotation on without settings.
     */
    String[] basePackages() default { "com.garteRex" };

    Class<?>[] basePackageClasses() default {};

    Class<?>[] defaultConfiguration() default {};

    Class<?>[] clients() default {};
}
