/*
 * Integration tests for WorkTeamSchedule. classMettingZdFp splits today's meetings among check
 * users, and updaeUserInformation sets on_duty from the duty table. The data comes from the
 * ClassMettingData helpers, uses zbht- ids and is cleared before and after each test. Results are
 * read back grouped by check user and compared as strings.
 */
package com.garteRex.task.classmetting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garteRex.task.service.impl.WorkTeamSchedule;

import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J15 站班会自动分配、J17 调度用户值班信息更新
 */
@SpringBootTest
class ClassMettingCheckTest extends ClassMettingData {

    @Resource
    private WorkTeamSchedule schedule;

    /**
     * Each flag is 1 or 0; the expected results treat commissioner 1 as the commissioner, quality
     * 1 with on_duty 1 as the user who gets is_bdz meetings, and on_duty 1 alone as the user who
     * gets ordinary leftovers.
     */
    private void user(String id, String commissioner, String quality, String onDuty) {
        // 随机分组 1-4 都包含这些用户
        jdbc.update("insert into bns_dc_user (id, dc_types, commissioner, quality, on_duty) values (?, '1,2,3,4', ?, ?, ?)",
                id, commissioner, quality, onDuty);
    }

    /**
     * Adds a check row dated today with the given is_check and quality values.
     */
    private void check(String classId, String user, String isCheck, String quality) {
        jdbc.update("insert into bns_class_metting_check (class_id, check_user, is_check, quality, create_time)"
                + " values (?, ?, ?, ?, ?)", classId, user, isCheck, quality, TODAY);
    }

    @Test
    void meetingsAreSplitAmongCommissionerOnDutyAndBdzUsers() {
        user("zbht-zz", "1", "0", "0");
        user("zbht-duty", "0", "0", "1");
        user("zbht-bdz", "0", "1", "1");
        // A user with no flags set, so it takes no part in the split.
        user("zbht-off", "0", "0", "0");
        // Six ordinary meetings, m1 to m6, for today, all with risk level 1 and zhpj 0.
        for (int i = 1; i <= 6; i++) {
            meeting("zbht-m" + i, TODAY, "zbht-t", null, "1", null, null, 0, null);
        }
        meeting("zbht-b1", TODAY, "zbht-t", null, "1", null, null, 0, null);
        meeting("zbht-b2", TODAY, "zbht-t", null, "1", null, null, 0, null);
        // b1 and b2 are marked is_bdz after they are inserted, because meeting() has no parameter
        // for that column.
        jdbc.update("update bns_class_metting set is_bdz = '1' where class_id in ('zbht-b1', 'zbht-b2')");
        // 专员已检查 m1、m2，未检查的 m3、b1 和不参与分配用户的 m4 被收回重分
        check("zbht-m1", "zbht-zz", "1", "AU");
        check("zbht-m2", "zbht-zz", "1", "AU");
        check("zbht-m3", "zbht-zz", "0", "AU");
        check("zbht-b1", "zbht-zz", "0", "QU");
        // m4 is held by the user with no flags, which is why it goes back to be split again.
        check("zbht-m4", "zbht-off", "0", "AU");

        schedule.classMettingZdFp();

        // A user that holds no rows does not appear, which is why zbht-off is missing from the
        // expected map.
        Map<String, String> held = new TreeMap<>();
        // Each user's rows are joined in class_id order as id, colon, is_check then quality, for
        // example zbht-m1:1AU.
        jdbc.query("select check_user, group_concat(concat(class_id, ':', is_check, quality) order by class_id) c"
                        + " from bns_class_metting_check where class_id like 'zbht-%' group by check_user",
                rs -> {
                    held.put(rs.getString(1), rs.getString(2));
                });
        // 专员：待分配 4 条，已有 2 条，补 2 条再加 1 条；值班用户取剩下的 m6；变电站用户取 b1、b2
        assertEquals(Map.of(
                "zbht-zz", "zbht-m1:1AU,zbht-m2:1AU,zbht-m3:0AU,zbht-m4:0AU,zbht-m5:0AU",
                "zbht-duty", "zbht-m6:0AU",
                "zbht-bdz", "zbht-b1:0QU,zbht-b2:0QU"), held);
    }

    @Test
    void dutyFlagsFollowTodaysDutyList() {
        // User a is off duty but has a duty row for today; user b is on duty but its duty row is
        // yesterday's.
        user("zbht-a", "0", "0", "0");
        user("zbht-b", "0", "0", "1");
        // Values are given by position: the user id, then the day.
        jdbc.update("insert into bns_dc_user_duty values ('zbht-a', ?), ('zbht-b', ?)", TODAY, YESTERDAY);

        schedule.updaeUserInformation();

        // Expected result: a becomes 1 and b becomes 0.
        assertEquals("zbht-a1,zbht-b0", jdbc.queryForObject(
                "select group_concat(concat(id, on_duty) order by id) from bns_dc_user where id like 'zbht-%'", String.class));
    }
}
