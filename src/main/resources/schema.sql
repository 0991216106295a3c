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

-- ===== 设备 =====
-- 视频设备：pu_id 为 Q2 平台 puid，t_code 为天翼云设备编码，kind 为设备类别，state 为在线标志，qjxh 为信号
CREATE TABLE IF NOT EXISTS bns_device (
    id       INT AUTO_INCREMENT PRIMARY KEY,
    pu_id    VARCHAR(64),
    t_code   VARCHAR(64),
    dev_name VARCHAR(255),
    kind     VARCHAR(16),
    state    VARCHAR(8),
    qjxh     VARCHAR(16)
) DEFAULT CHARSET = utf8mb4;

-- ===== 站班会 =====
-- 站班会：curr_day 为开会日期，puid 为所用球机
CREATE TABLE IF NOT EXISTS bns_class_metting (
    class_id           VARCHAR(64) PRIMARY KEY,
    curr_day           VARCHAR(10),
    puid               VARCHAR(64),
    team_id            VARCHAR(64),
    ticket_id          VARCHAR(64),
    bid_name           VARCHAR(255),
    ssdw_name          VARCHAR(255),
    work_manager       VARCHAR(64),
    work_manager_phone VARCHAR(32),
    risk_level         VARCHAR(16),
    import_team        VARCHAR(8),
    work_gx            VARCHAR(255),
    work_type          VARCHAR(255),
    zhpj               DOUBLE DEFAULT 0,
    work_num           VARCHAR(16)
) DEFAULT CHARSET = utf8mb4;
