/*
 * Holds one method that reads the current date and discards the result.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;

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
