-- 定时任务初始数据（启动时执行，按唯一的 code / id 跳过已有行）
INSERT IGNORE INTO bns_data_task (code, name, cron) VALUES
    ('bns_team', '班组智能预警', '0 0 2 * * ?'),
    ('bns_warn', '站班会预警分析', '0 0 10,15 * * ?'),
    ('bns_new_team', '新进班组提取', '0 10 2 * * ?'),
    ('bns_class', '站班会自动分配', '0 0 9 * * ?'),
    ('bns_wather_warn', '恶劣天气预警抓取', '0 5 * * * ?'),
    ('bns_weather', '当日天气抓取', '0 0 6 * * ?'),
    ('bns_device_state', '全部设备信息更新', '0 0 1 * * ?'),
    ('bns_device_xh', '球机信号更新', '0 20 * * * ?'),
    ('bns_class_device', '日计划设备信息更新', '0 0 7 * * ?'),
    ('bns_device_time', '球机上下线时间更新', '0 30 23 * * ?'),
    ('bns_daily_report', '工作日报', '0 0 18 * * ?'),
    ('bns_video_device', '视频设备列表同步', '0 0 3 * * ?'),
    ('bns_video_catch', '单次抓图', '0 0 9 * * ?'),
    ('bns_video_download', '图片下载', '0 30 9 * * ?'),
    ('bns_log_warning', '日志容量预警', '0 0 4 * * ?');

-- 日志空间上限（MB）
INSERT IGNORE INTO bns_log_config (id, max_log_size) VALUES (1, '10240');
