package com.garteRex.task.schedule;

import com.garteRex.common.core.utils.aes.DateTimeHelper;

/**
 * <p>
 * Description: <br/>
 * 站班会历史数据统计
 */
public class ScheduledBallData {
    public void getTodayClassMettingBallState() {
        DateTimeHelper.getNowDate();
    }

}
