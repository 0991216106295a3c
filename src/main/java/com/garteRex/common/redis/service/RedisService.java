/*
 * Reads and writes single fields of Redis hashes through Spring's string Redis template. A value
 * is returned as text on read, and a missing hash or field comes back as null.
 */
package com.garteRex.common.redis.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 哈希读写
 */
@Component
public class RedisService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * 取得哈希 key 中 hashKey 的值
     */
    public String get(String key, String hashKey) {
        Object value = redisTemplate.opsForHash().get(key, hashKey);
        // An absent hash or field yields null rather than an empty string, so callers must check
        // for null.
        return value == null ? null : value.toString();
    }

    /**
     * 写入哈希 key 中 hashKey 的值
     */
    public void set(String key, String hashKey, String value) {
        redisTemplate.opsForHash().put(key, hashKey, value);
    }
}
