/*
 * Lombok data holder for a scheduled task row: id, code, cron expression and state, all as
 * strings.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 定时任务配置
 */
@Data
public class DataTaskVo {
    private String id;
    private String code;
    private String cron;
    private String taskState;
}
