-- 基建视频定时任务表结构（启动时执行）

-- ===== 定时任务 =====
-- 定时任务配置：code 任务编码，cron 执行周期，task_state 2 为关闭，state/update_time 为最近一次执行记录
CREATE TABLE IF NOT EXISTS bns_data_task (
    id          INT AUTO_INCREMENT PRIMARY KEY,
    code        VARCHAR(64)  NOT NULL UNIQUE,
    name        VARCHAR(64),
    cron        VARCHAR(64)  NOT NULL,
    task_state  VARCHAR(8)   NOT NULL DEFAULT '1',
    state       VARCHAR(8),
    update_time VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;
