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

-- 恶劣天气预警：每个监控城市一条，issue_time 为发布时间，is_read 0 未读 1 已读
CREATE TABLE IF NOT EXISTS bns_wather_warn (
    id         INT AUTO_INCREMENT PRIMARY KEY,
    city       VARCHAR(64),
    content    VARCHAR(2048),
    warn_type  VARCHAR(64),
    warn_level VARCHAR(32),
    issue_time VARCHAR(32),
    is_read    VARCHAR(8) DEFAULT '0'
) DEFAULT CHARSET = utf8mb4;

-- 当日天气：每天清除以前日期的数据
CREATE TABLE IF NOT EXISTS bns_weather (
    id           INT AUTO_INCREMENT PRIMARY KEY,
    city_code    VARCHAR(16),
    weather_date DATE,
    weather      VARCHAR(64),
    temperature  VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

-- 系统日志（容量告警也写在这里），其占用空间按 bns_log_config 的上限（MB）检查
CREATE TABLE IF NOT EXISTS bns_sys_log (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    operate_type    VARCHAR(64),
    operation_ip    VARCHAR(64),
    operate_title   VARCHAR(255),
    operate_details VARCHAR(1024),
    operate_jb      VARCHAR(8),
    fast_time       VARCHAR(32),
    operation_name  VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS bns_log_config (
    id           INT PRIMARY KEY,
    max_log_size VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

-- ===== 设备 =====
-- 视频设备：pu_id 为 Q2 平台 puid，t_code 为天翼云设备编码，kind 为设备类别，state 为在线标志，qjxh 为信号，
-- state_time 为在线标志更新时间，last_active_time/last_offline_time 为天翼云最后上线/下线时间，
-- latitude/longitude 为定位，city_name 为所在城市、risk_level 为风险等级（1-5），用于逻辑组分组
CREATE TABLE IF NOT EXISTS bns_device (
    id                INT AUTO_INCREMENT PRIMARY KEY,
    pu_id             VARCHAR(64),
    t_code            VARCHAR(64),
    dev_name          VARCHAR(255),
    kind              VARCHAR(16),
    state             VARCHAR(8),
    qjxh              VARCHAR(16),
    state_time        VARCHAR(32),
    last_active_time  VARCHAR(32),
    last_offline_time VARCHAR(32),
    latitude          VARCHAR(32),
    longitude         VARCHAR(32),
    city_name         VARCHAR(64),
    risk_level        VARCHAR(8)
) DEFAULT CHARSET = utf8mb4;

-- 设备上下线记录：每台设备每个上线时间一条，down_time 为空表示尚未下线，record_day 为所属日期
CREATE TABLE IF NOT EXISTS bns_device_updown (
    id         INT AUTO_INCREMENT PRIMARY KEY,
    puid       VARCHAR(64) NOT NULL,
    up_time    VARCHAR(32) NOT NULL,
    down_time  VARCHAR(32),
    record_day VARCHAR(10),
    UNIQUE KEY uk_device_updown (puid, up_time)
) DEFAULT CHARSET = utf8mb4;

-- ===== 站班会 =====
-- 站班会：curr_day 为开会日期，puid 为所用球机，is_bdz 1 为变电站站班会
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
    work_num           VARCHAR(16),
    is_bdz             VARCHAR(8) DEFAULT '0'
) DEFAULT CHARSET = utf8mb4;

-- 站班会预警：每个站班会一条，num 为风险项个数，status 0 未处置、其他为已处置
CREATE TABLE IF NOT EXISTS bns_class_metting_warn (
    class_id  VARCHAR(64) PRIMARY KEY,
    warn_type VARCHAR(255),
    times     VARCHAR(32),
    num       INT,
    status    INT DEFAULT 0,
    tgx       VARCHAR(255),
    ygx       VARCHAR(255),
    tzylx     VARCHAR(255),
    yzylx     VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

-- 站班会检查分配：quality AU 普通、QU 变电站，is_check 0 未检查，create_time 为分配日期
CREATE TABLE IF NOT EXISTS bns_class_metting_check (
    id          INT AUTO_INCREMENT PRIMARY KEY,
    class_id    VARCHAR(64),
    check_user  VARCHAR(64),
    is_check    VARCHAR(8),
    is_pj       VARCHAR(8),
    quality     VARCHAR(8),
    check_time  VARCHAR(32),
    create_time VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

-- 站班会签到人员
CREATE TABLE IF NOT EXISTS bns_class_metting_sign (
    class_id  VARCHAR(64),
    user_name VARCHAR(64),
    sign_time VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

-- 调度用户：dc_types 为所属分组（逗号分隔），commissioner 0 非专员，quality 1 变电站，on_duty 1 当天值班
CREATE TABLE IF NOT EXISTS bns_dc_user (
    id           VARCHAR(64) PRIMARY KEY,
    user_name    VARCHAR(64),
    dc_types     VARCHAR(32),
    commissioner VARCHAR(8),
    quality      VARCHAR(8),
    on_duty      VARCHAR(8) DEFAULT '0'
) DEFAULT CHARSET = utf8mb4;

-- 调度用户值班安排
CREATE TABLE IF NOT EXISTS bns_dc_user_duty (
    user_id  VARCHAR(64),
    duty_day VARCHAR(10),
    PRIMARY KEY (user_id, duty_day)
) DEFAULT CHARSET = utf8mb4;

-- 班组：is_new 1 为新进班组，id_number 为负责人身份证号
CREATE TABLE IF NOT EXISTS bns_work_team (
    team_id            VARCHAR(64) PRIMARY KEY,
    team_name          VARCHAR(255),
    org_name           VARCHAR(255),
    bid_name           VARCHAR(255),
    work_manager       VARCHAR(64),
    work_manager_phone VARCHAR(32),
    id_number          VARCHAR(32),
    is_new             VARCHAR(8) DEFAULT '0'
) DEFAULT CHARSET = utf8mb4;

-- 作业票：ticket_state 1 为执行中，report_num 为报备人数
CREATE TABLE IF NOT EXISTS bns_work_ticket (
    ticket_id    VARCHAR(64) PRIMARY KEY,
    ticket_state VARCHAR(8),
    report_num   INT
) DEFAULT CHARSET = utf8mb4;

-- 作业票上的人员
CREATE TABLE IF NOT EXISTS bns_work_ticket_user (
    ticket_id VARCHAR(64),
    user_name VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 值班日报明细：query_type 2 新进班组 3 当日无施工班组 4 人数变化大，change_type 1 新增 2 减少
CREATE TABLE IF NOT EXISTS bns_daily_report (
    id                 INT AUTO_INCREMENT PRIMARY KEY,
    create_day         VARCHAR(10),
    query_type         INT,
    id_number          VARCHAR(32),
    work_manager       VARCHAR(64),
    work_manager_phone VARCHAR(32),
    team_name          VARCHAR(255),
    org_name           VARCHAR(255),
    bid_name           VARCHAR(255),
    change_type        INT,
    UNIQUE KEY uk_daily_report (create_day, query_type, id_number)
) DEFAULT CHARSET = utf8mb4;

-- 值班日报数量：type 1 执行中作业票 2 风险复测变化 3 工法变化 4 考勤人员
CREATE TABLE IF NOT EXISTS bns_daily_num (
    create_day VARCHAR(10),
    type       INT,
    num        INT,
    PRIMARY KEY (create_day, type)
) DEFAULT CHARSET = utf8mb4;

-- ===== 风控 =====
-- 准入人员：sgry_id 为风控平台人员编号，zr_time 为准入时间
CREATE TABLE IF NOT EXISTS bns_sgry (
    sgry_id VARCHAR(64) PRIMARY KEY,
    ry_name VARCHAR(64),
    sfzh    VARCHAR(32),
    gz      VARCHAR(64),
    dw_name VARCHAR(255),
    zr_time VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

-- 准入人员资质证书：每次同步按 sgry_id 先删后插
CREATE TABLE IF NOT EXISTS bns_sgry_zz (
    zz_id   VARCHAR(64),
    sgry_id VARCHAR(64),
    zz_name VARCHAR(255),
    zz_bh   VARCHAR(64),
    yxq     VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;
