/*
 * Lombok data holder that carries a single token string from an authentication reply.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 天翼云鉴权结果
 */
@Data
public class TResultValue {
    private String token;
}
