/*
 * Seeds one day's stand-up meetings, teams, devices, tickets, sign-ins and existing warning rows
 * through the inherited jdbc and meeting helpers, runs TaskService.getAllClassMettingWarn once,
 * and reads bns_class_metting_warn back per class id. zbht-w1 trips every flag and zbht-w2 trips
 * none. zbht-w3 and zbht-w4 show that a row with status 1 survives while a status-0 row is
 * rewritten. zbht-w0 shows that a non-numeric signal yields no row without stopping the meetings
 * after it.
 */
package com.garteRex.task.classmetting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garteRex.task.service.TaskService;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J16：当天站班会的风险项打分写入预警表，已处置的预警不被覆盖
 */
@SpringBootTest
class ClassMettingWarnTest extends ClassMettingData {

    @Resource
    private TaskService taskService;

    @Test
    void everyFlagIsScoredAndHandledWarningKept() {
        // 全部风险项：三级风险、重点班组、信号 39、工序和作业类型变化、新进班组、4.5 星、王五不在票上、12 人对报备 7 人
        jdbc.update("insert into bns_work_team (team_id, is_new) values ('zbht-t1', '1'), ('zbht-t2', '0')");
        // Yesterday's meeting for the same team is the baseline: the assertion below expects its
        // process and work type in ygx and yzylx.
        meeting("zbht-y1", YESTERDAY, "zbht-t1", null, "1", "基础开挖", "土建", 0, null);
        meeting("zbht-w1", TODAY, "zbht-t1", "zbht-k1", "三级风险", "钢筋绑扎", "电气", 4.5, "12");
        jdbc.update("update bns_class_metting set import_team = '1' where class_id = 'zbht-w1'");
        // Device rows are keyed by the meeting's class id in pu_id; 39 must flag a weak signal and
        // 40 must not, so the limit lies between them.
        jdbc.update("insert into bns_device (pu_id, qjxh) values ('zbht-w1', '39'), ('zbht-w2', '40')");
        jdbc.update("insert into bns_work_ticket (ticket_id, report_num) values ('zbht-k1', 7), ('zbht-k2', 6)");
        jdbc.update("insert into bns_work_ticket_user values ('zbht-k1', '张三'), ('zbht-k1', '李四'), ('zbht-k2', '赵六')");
        // 王五 signs in for zbht-w1 but is not on ticket zbht-k1, which is what raises the
        // abnormal-personnel flag.
        jdbc.update("insert into bns_class_metting_sign (class_id, user_name) values ('zbht-w1', '张三'), ('zbht-w1', '王五'),"
                + " ('zbht-w2', '赵六')");
        // 每项都在界线之内：一级风险、信号 40、工序未变、未评价、签到都在票上、10 人对 6 人
        meeting("zbht-y2", YESTERDAY, "zbht-t2", null, "1", "组塔", "土建", 0, null);
        meeting("zbht-w2", TODAY, "zbht-t2", "zbht-k2", "1", "组塔", "土建", 0, "10");
        // 已处置的预警保留，未处置的被替换
        meeting("zbht-w3", TODAY, "zbht-t3", null, "2级", null, null, 6, null);
        meeting("zbht-w4", TODAY, "zbht-t3", null, "2", null, null, 6, null);
        // Both old rows carry num 1; after the run only zbht-w4, whose status is 0, has been
        // replaced.
        jdbc.update("insert into bns_class_metting_warn (class_id, warn_type, num, status) values"
                + " ('zbht-w3', '旧预警,', 1, 1), ('zbht-w4', '旧预警,', 1, 0)");
        // 信号值不是数字的站班会没有预警记录，排在它后面的站班会照常打分
        meeting("zbht-w0", TODAY, "zbht-t0", null, "2", null, null, 0, null);
        jdbc.update("insert into bns_device (pu_id, qjxh) values ('zbht-w0', '弱')");

        taskService.getAllClassMettingWarn();

        Map<String, Object> w1 = warn("zbht-w1");
        assertEquals("高风险,重点关注班组,球机信号弱,工序变化,作业类型变化,新进班组,低星班组,作业人员异常,作业人数变化大,",
                w1.get("warn_type"));
        // Nine matches the nine comma-terminated labels in warn_type above.
        assertEquals(9, w1.get("num"));
        assertEquals("钢筋绑扎/基础开挖/电气/土建/0",
                w1.get("tgx") + "/" + w1.get("ygx") + "/" + w1.get("tzylx") + "/" + w1.get("yzylx") + "/" + w1.get("status"));
        // A meeting with no flags still gets a row, with an empty warn_type and num 0.
        assertEquals("/0", warn("zbht-w2").get("warn_type") + "/" + warn("zbht-w2").get("num"));
        assertEquals("旧预警,/1", warn("zbht-w3").get("warn_type") + "/" + warn("zbht-w3").get("num"));
        assertEquals("高风险,/1", warn("zbht-w4").get("warn_type") + "/" + warn("zbht-w4").get("num"));
        // No row at all for zbht-w0, yet zbht-w1 to w4 were scored, so the bad value did not abort
        // the run.
        assertEquals(0, jdbc.queryForObject("select count(*) from bns_class_metting_warn where class_id = 'zbht-w0'", Integer.class));
    }

    private Map<String, Object> warn(String classId) {
        return jdbc.queryForMap("select * from bns_class_metting_warn where class_id = ?", classId);
    }
}
