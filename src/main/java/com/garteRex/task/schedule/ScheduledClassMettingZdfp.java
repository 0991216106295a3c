/*
 * Quartz job for task code bns_class that records the run through TaskService and then calls
 * WorkTeamSchedule.classMettingZdFp to run the class meeting assignment, with start and end log
 * lines. Any exception is logged with its stack trace and not rethrown.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.WorkTeamSchedule;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class ScheduledClassMettingZdfp implements Job {

    private static final Logger log = LoggerFactory.getLogger(ScheduledClassMettingZdfp.class);

    @Autowired
    public WorkTeamSchedule schedule;

    @Autowired
    private TaskService taskService;

    /**
     * 定时执行站班会自动分配
     *
     * @param context
     * @throws JobExecutionException
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            log.info("开始进行站班会分配>>>");
            taskService.updateTask("bns_class", "1", DateTimeHelper.getNowTime());
            // Runs only after updateTask returns, so a failed record write also skips the
            // assignment for this firing.
            schedule.classMettingZdFp();
            log.info("站班会分配结束>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
