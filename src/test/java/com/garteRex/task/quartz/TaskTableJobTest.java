/*
 * Checks that ScheduledChannelWarnJob.scheduleJobs turns bns_data_task rows into Quartz jobs: each
 * known code gets its class from JOBS, job and trigger keys are built from the row id, and the
 * trigger uses the row's cron. sync runs scheduleJobs before and after each test. tearDown
 * restores the bns_team cron and task_state and drops test row 95019 before syncing, so the
 * original schedule is rebuilt. Other tests fire jobs by hand and wait for each to stamp its row;
 * one also checks the equipment-list job's call to the stub on port 18085.
 */
package com.garteRex.task.quartz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.garteRex.task.Stubs;
import com.garteRex.task.schedule.*;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.ObjectAlreadyExistsException;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J19 任务表 -> Quartz 任务，J20 任务执行记录，J23 工程服务设备同步
 */
@SpringBootTest
class TaskTableJobTest {

    static {
        Stubs.start(18085);
    }

    /**
     * Expected job class for each task code; the first test checks every entry against the
     * scheduler.
     */
    private static final Map<String, Class<?>> JOBS = Map.ofEntries(
            Map.entry("bns_team", ScheduledWorkTemWarn.class), Map.entry("bns_warn", ScheduledClassMettinglWarn.class),
            Map.entry("bns_new_team", ScheduledNewTem.class), Map.entry("bns_class", ScheduledClassMettingZdfp.class),
            Map.entry("bns_wather_warn", ScheduledWatherWarn.class), Map.entry("bns_weather", ScheduledWeather.class),
            Map.entry("bns_device_state", ScheduledDeviceMsg.class), Map.entry("bns_device_xh", ScheduleDeviceXh.class),
            Map.entry("bns_class_device", ScheduleClassMettingDeviceState.class), Map.entry("bns_device_time", ScheduleDeviceTime.class),
            Map.entry("bns_daily_report", ScheduledDailyReport.class), Map.entry("bns_video_device", ScheduledAsyncEquipList.class),
            Map.entry("bns_video_catch", ScheduledCatchPicture.class), Map.entry("bns_video_download", ScheduledDownloadPicture.class),
            Map.entry("bns_log_warning", ScheduledClassLogWarning.class));

    @Resource
    private ScheduledChannelWarnJob channelWarnJob;
    @Resource
    private Scheduler scheduler;
    @Resource
    private JdbcTemplate jdbc;

    private String teamCron;

    @BeforeEach
    void setUp() throws Exception {
        // Saved so tearDown can undo the cron change made in the first test.
        teamCron = jdbc.queryForObject("select cron from bns_data_task where code = 'bns_team'", String.class);
        sync();
    }

    @AfterEach
    void tearDown() throws Exception {
        // task_state goes back to 1 because the first test sets it to 2, which removes the job.
        jdbc.update("update bns_data_task set cron = ?, task_state = '1' where code = 'bns_team'", teamCron);
        jdbc.update("delete from bns_data_task where id = 95019");
        sync();
    }

    /** 定时同步可能同时建了同一任务 */
    private void sync() throws Exception {
        // Only ObjectAlreadyExistsException is swallowed, so a concurrent sync that built the same
        // job first is tolerated while any other scheduler error still fails the test.
        try {
            channelWarnJob.scheduleJobs();
        } catch (ObjectAlreadyExistsException e) {
            // 另一次同步已建好
        }
    }

    private int id(String code) {
        return jdbc.queryForObject("select id from bns_data_task where code = ?", Integer.class, code);
    }

    private static JobKey key(int id) {
        // For example, id 7 gives jobName7 in jobGroup7; triggers follow the same pattern with
        // triggerName and triggerGroup.
        return new JobKey("jobName" + id, "jobGroup" + id);
    }

    private String cron(int id) throws Exception {
        // A missing trigger makes getTrigger return null, so this call throws instead of returning
        // a cron.
        return ((CronTrigger) scheduler.getTrigger(new TriggerKey("triggerName" + id, "triggerGroup" + id))).getCronExpression();
    }

    private static void await(BooleanSupplier ok) throws InterruptedException {
        // Same ten-second poll as in the device tests, without a failure message.
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ok.getAsBoolean());
    }

    private void runAndAwaitStamp(List<String> codes) throws Exception {
        for (String code : codes) {
            // Clearing state and update_time first means a later match can only come from this
            // run.
            jdbc.update("update bns_data_task set state = null, update_time = null where code = ?", code);
            // All jobs are fired before any waiting, so they can run side by side.
            scheduler.triggerJob(key(id(code)));
        }
        for (String code : codes) {
            // Each underscore matches one character, so the pattern checks the 19-character
            // yyyy-MM-dd HH:mm:ss shape.
            await(() -> jdbc.queryForObject("select count(*) from bns_data_task where code = ? and state = '1' and update_time like '____-__-__ __:__:__'", Integer.class, code) == 1);
        }
    }

    @Test
    void taskRowsBuildRescheduleAndDeleteTheirJobs() throws Exception {
        // 每个编码一行，各建其任务类，触发器用行上的 cron
        for (Map.Entry<String, Class<?>> job : JOBS.entrySet()) {
            int id = id(job.getKey());
            assertEquals(job.getValue(), scheduler.getJobDetail(key(id)).getJobClass(), job.getKey());
            assertEquals(jdbc.queryForObject("select cron from bns_data_task where id = ?", String.class, id), cron(id));
        }
        // 未知编码不建任务
        jdbc.update("insert into bns_data_task (id, code, cron) values (95019, 'j19_unknown', '0/1 * * * * ?')");
        sync();
        assertFalse(scheduler.checkExists(key(95019)));
        // 新 cron 重新调度，状态 2 删除任务
        int team = id("bns_team");
        // Changing only the cron must reschedule the trigger under the same row id.
        jdbc.update("update bns_data_task set cron = '0 15 3 * * ?' where code = 'bns_team'");
        sync();
        assertEquals("0 15 3 * * ?", cron(team));
        // task_state 2 must remove the job on the next sync.
        jdbc.update("update bns_data_task set task_state = '2' where code = 'bns_team'");
        sync();
        assertFalse(scheduler.checkExists(key(team)));
    }

    @Test
    void runningJobsStampTheirRows() throws Exception {
        runAndAwaitStamp(List.of("bns_team", "bns_new_team", "bns_device_state", "bns_device_time",
                "bns_video_catch", "bns_video_download", "bns_log_warning"));
    }

    @Test
    void equipListJobCallsProteamAsInner() throws Exception {
        // Resets the stub's call log so that exactly one call is expected.
        Stubs.seed(18085, Map.of("calls", List.of()));
        runAndAwaitStamp(List.of("bns_video_device"));
        // The row stamp alone does not show the outgoing call, so the call count is polled
        // separately.
        await(() -> Stubs.state(18085).getJSONArray("calls").size() == 1);
        JSONArray calls = Stubs.state(18085).getJSONArray("calls");
        assertEquals("asyncDeviceList", calls.getJSONObject(0).getString("action"));
        // The call must identify itself with source inner.
        assertEquals("inner", calls.getJSONObject(0).getString("source"));
    }
}
