/*
 * Compares used log storage with its configured maximum, both read from the database as numeric
 * strings, and inserts a warning-log row when usage reaches 95%. logWarn computes the ratio, and
 * waringLog stamps the host IP, fixed titles and the current time onto the row.
 */
package com.garteRex.task.service.impl;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.domain.vo.WarningLogVo;
import com.garteRex.task.mapper.LogWarningMapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 日志爆仓预警服务类
 */
@Service
public class LogWarningService {
    private static final Logger log = LoggerFactory.getLogger(LogWarningService.class);

    @Resource
    private LogWarningMapper mapper;


    public void logWarn() {
        String maxLogSize = mapper.getMaxLogSize();
        String usedMaxSize = mapper.getUsedMaxSize();
        // Neither value is guarded; a non-numeric string throws here and the exception reaches the
        // caller.
        BigDecimal b1 = new BigDecimal(maxLogSize);
        BigDecimal b2 = new BigDecimal(usedMaxSize);
        // The ratio is rounded half-up to four places: used 950 of 1000 gives 0.9500 and warns,
        // 949.4 gives 0.9494 and does not. A zero maximum throws ArithmeticException.
        double rate = b2.divide(b1, 4, RoundingMode.HALF_UP).doubleValue();
        if (rate >= 0.95) {
            log.warn("内存报警发送邮件！！！");
            waringLog("容量告警", "基建视频安全管控系统日志容量已超过95%");
        }

    }

    private void waringLog(String title, String detail) {
        String hostAddress = "";
        try {
            // If the lookup fails, the IP stays empty and the row is still inserted.
            hostAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e1) {
            log.warn("====获取服务器ip异常====");
            e1.printStackTrace();
        }
        WarningLogVo warningLog = new WarningLogVo();
        warningLog.setOperateType(title);
        warningLog.setOperationIp(hostAddress);
        warningLog.setOperateTitle("日志容量上限告警");
        warningLog.setOperateDetails(detail);
        warningLog.setOperateJb("2");
        warningLog.setFastTime(DateTimeHelper.getNowTime());
        warningLog.setOperationName("定时任务");
        mapper.insertWarningLog(warningLog);
    }
}
