/*
 * Starts the full Spring Boot context and checks in one test that the mapper beans, the Feign
 * client, the Quartz scheduler, the database schema and Redis are all set up. Mapper beans are
 * looked up by name, so changing the names they are registered under breaks this test. Redis is
 * checked by writing one hash field and reading it back.
 */
package com.garteRex.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garteRex.common.redis.service.RedisService;
import com.garteRex.system.api.RemoteProteamService;
import com.garteRex.task.mapper.DeviceDao;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J1：按 main 的方式装配的上下文能启动，连上 MariaDB 和 Redis
 */
@SpringBootTest
class VscTaskApplicationTest {

    @Resource
    private ApplicationContext context;

    @Resource
    private RedisService redisService;

    @Resource
    private JdbcTemplate jdbcTemplate;

    @Resource
    private Scheduler scheduler;

    @Test
    void contextStartsWithMappersRedisQuartzAndFeign() throws Exception {
        // Mapper 以 @Repository 的值注册
        assertTrue(context.getBean("DeviceDao") instanceof DeviceDao);
        // getBean throws when no bean has this exact name, so this line checks that watherDao is
        // registered under that name.
        assertTrue(context.getBean("watherDao") != null);
        // Exactly one bean of the Feign interface type must exist, which requires the Feign scan
        // to cover that interface's package.
        assertTrue(context.getBeanNamesForType(RemoteProteamService.class).length == 1);
        assertTrue(scheduler.isStarted());
        // 建表脚本已执行
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from bns_data_task where code = 'none'", Integer.class));
        // Writes field j1-test of hash STATE and reads it back; the field is left in Redis after
        // the test.
        redisService.set("STATE", "j1-test", "1");
        assertEquals("1", redisService.get("STATE", "j1-test"));
    }
}
