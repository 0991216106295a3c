package com.garteRex.common.security.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 自定义启用配置：扫描 Mapper 接口，开启异步
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
// Mapper 以 @Repository 的值作为 bean 名称
@MapperScan("com.garteRex.task.mapper")
// 开启线程异步执行
@EnableAsync
public @interface EnableCustomConfig {
}
