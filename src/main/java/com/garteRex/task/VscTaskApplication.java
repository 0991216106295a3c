package com.garteRex.task;

import com.garteRex.common.security.annotation.EnableCustomConfig;
import com.garteRex.common.security.annotation.EnableRyFeignClients;
import com.garteRex.common.swagger.annotation.EnableCustomSwagger2;
import com.ulisesbocchio.jasyptspringboot.annotation.EnableEncryptableProperties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 定时任务
 */
// 自定义启用配置
@EnableCustomConfig
// 自定义Swagger接口文档
@EnableCustomSwagger2
// 启用 Feign 客户端
@EnableRyFeignClients
@SpringBootApplication
@ComponentScan({ "com.garteRex.system", "com.garteRex.task" })
@EnableScheduling 
@EnableEncryptableProperties
public class VscTaskApplication {
	// The explicit @ComponentScan replaces the default package scan, so beans outside
	// com.garteRex.system and com.garteRex.task are not found. The message prints
	// only after run returns without throwing.
	public static void main(String[] args) {
		SpringApplication.run(VscTaskApplication.class, args);
		System.out.println("基建视频定时任务管理模块启动成功!");
	}
}
