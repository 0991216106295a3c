/*
 * Polls the warning-task configuration and keeps the Quartz scheduler in step with it. Each pass
 * reads every DataTaskVo, then for each entry removes, reschedules or creates a cron job whose job
 * and trigger keys come from the entry id. A new job gets its class from the entry code and
 * carries the entry as JSON under the job data key warn. Entries with state 2 are never created
 * and are deleted if present.
 */
package com.garteRex.task.schedule;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garteRex.common.core.utils.aes.ListHelper;
import com.garteRex.task.domain.vo.DataTaskVo;
import com.garteRex.task.mapper.TaskDao;

import java.util.List;

import javax.annotation.Resource;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class ScheduledChannelWarnJob {

    @Resource
    private TaskDao mapper;

    @Resource
    private SchedulerFactoryBean schedulerFactoryBean;

    private static final Logger log = LoggerFactory.getLogger(ScheduledChannelWarnJob.class);



    /**
     * With fixedDelay the next pass starts 60 seconds after the previous one ends, so passes never
     * overlap. A SchedulerException from any entry ends the pass, leaving later entries for the
     * next one.
     */
    @Scheduled(fixedDelay = 60000)
    public void scheduleJobs() throws SchedulerException {
        //获取预警数据
        List<DataTaskVo> warnList = mapper.getSelectList();
        // When the list is empty nothing happens; jobs already in Quartz are kept even if their
        // entries are gone.
        if (ListHelper.isNotEmpty(warnList)) {
            //获取任务调度工场
            Scheduler scheduler = schedulerFactoryBean.getScheduler();

            for (DataTaskVo warn : warnList) {
                scheduleJob(scheduler, warn);
            }
        }
    }

    /**
     * Keys are built from the id alone, e.g. id 12 gives job jobName12/jobGroup12 and trigger
     * triggerName12/triggerGroup12, so two entries with the same id share one job.
     */
    private void scheduleJob(Scheduler scheduler, DataTaskVo warn) throws SchedulerException {
        //构建job信息
        String jobName = "jobName" + warn.getId();
        String jobGroup = "jobGroup" + warn.getId();
        String triggerName = "triggerName" + warn.getId();
        String triggerGroup = "triggerGroup" + warn.getId();
        JobKey jobKey = new JobKey(jobName, jobGroup);
        String taskState = warn.getTaskState();
        // 判断任务是否存在
        JobDetail currentJobDetail = scheduler.getJobDetail(jobKey);
        // For an existing job, state 2 deletes it; otherwise only its cron is compared. The job
        // class and the warn JSON stored at creation are not refreshed here.
        if (ObjectUtil.isNotEmpty(currentJobDetail)) {

            //如果任务状态为关闭状态，则将任务关闭
            if ("2".equals(taskState)) {
                // 删除任务
                scheduler.deleteJob(jobKey);
                return;
            }
            // 获取自己的任务触发唯一键
            TriggerKey triggerKey = new TriggerKey(triggerName, triggerGroup);
            // 获取触发任务信息
            CronTrigger cronTrigger = (CronTrigger) scheduler.getTrigger(triggerKey);
            // 获取corn
            String oldTime = cronTrigger.getCronExpression();
            //如果已存在在执行中的定时任务 则和现在的定时任务配置时间做比较，与当前时间不一致 则重新刷新定时时间
            if (!oldTime.equalsIgnoreCase(warn.getCron())) {
                // The new trigger reuses the old trigger name and group, so rescheduleJob replaces
                // the trigger in place. The comparison ignores case, so a cron that differs only
                // in letter case is left as it is.
                CronScheduleBuilder cronScheduleBuilder = CronScheduleBuilder.cronSchedule(warn.getCron());
                CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, triggerGroup)
                        .withSchedule(cronScheduleBuilder).build();
                scheduler.rescheduleJob(triggerKey, trigger);
            }
        } else {
            //根据任务编码确定任务类
            Class jobClass = null;
            // Codes not listed leave jobClass null, and the entry is ignored on every pass.
            if ("bns_team".equals(warn.getCode())) {
                jobClass = ScheduledWorkTemWarn.class;
            } else if ("bns_warn".equals(warn.getCode())) {
                jobClass = ScheduledClassMettinglWarn.class;
            } else if ("bns_new_team".equals(warn.getCode())) {
                jobClass = ScheduledNewTem.class;
            } else if ("bns_class".equals(warn.getCode())) {
                jobClass = ScheduledClassMettingZdfp.class;
            } else if ("bns_wather_warn".equals(warn.getCode())) {
                jobClass = ScheduledWatherWarn.class;
            } else if ("bns_weather".equals(warn.getCode())) {
                jobClass = ScheduledWeather.class;
            } else if ("bns_device_state".equals(warn.getCode())) {
                jobClass = ScheduledDeviceMsg.class;
            } else if ("bns_device_xh".equals(warn.getCode())) {
                jobClass = ScheduleDeviceXh.class;
            } else if ("bns_class_device".equals(warn.getCode())) {
                jobClass = ScheduleClassMettingDeviceState.class;
            } else if ("bns_device_time".equals(warn.getCode())) {
                jobClass = ScheduleDeviceTime.class;
            } else if ("bns_daily_report".equals(warn.getCode())) {
                jobClass = ScheduledDailyReport.class;
            }else if ("bns_video_device".equals(warn.getCode())) {
                jobClass = ScheduledAsyncEquipList.class;
            }else if ("bns_video_catch".equals(warn.getCode())) {
                jobClass = ScheduledCatchPicture.class;
            }else if ("bns_video_download".equals(warn.getCode())) {
                jobClass = ScheduledDownloadPicture.class;
            }else if ("bns_log_warning".equals(warn.getCode())) {
                jobClass = ScheduledClassLogWarning.class;
            }

            // Both checks return before anything is built, so disabled or unknown entries leave no
            // job in Quartz.
            if (jobClass == null) return;
            //如果任务不存在且任务为关闭状态
            if ("2".equals(taskState)) return;

            //任务名称和组构成任务Key
            JobDetail jobDetail = JobBuilder.newJob(jobClass).usingJobData("warn", JSONUtil.toJsonStr(warn)).withIdentity(jobName, jobGroup).build();
            // 定义调度触发规则
            // 使用cornTrigger规则
            CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(warn.getCron());
            // 触发器key
            CronTrigger cronTrigger = TriggerBuilder.newTrigger().withIdentity(triggerName, triggerGroup).withSchedule(scheduleBuilder).build();
            // Registers job and trigger together; the job then runs at each cron match until a
            // later pass deletes or reschedules it.
            scheduler.scheduleJob(jobDetail, cronTrigger);
        }
    }
}
