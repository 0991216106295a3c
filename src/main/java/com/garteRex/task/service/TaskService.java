/*
 * Declares scheduled-task operations for class-meeting warnings and for recording task updates.
 */
package com.garteRex.task.service;

/**
 * 定时任务
 *
 *
 */
public interface TaskService {

    //监控班组会议未达标整改通知单信息
    void getAllClassMettingWarn();

    void updateTask(String processing,String operator,String time);

}
