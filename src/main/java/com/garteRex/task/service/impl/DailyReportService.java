/*
 * Refreshes the duty daily report's statistics through DailyReportMapper, one category per call.
 * The no-argument method runs all seven categories in a fixed order. The two-argument method picks
 * its steps by type number. For team categories 2 to 4, it writes added rows with mode 1 and
 * removed rows with mode 2. For categories 1, 5, 6 and 7, it stores a single count in ticket slot
 * 2, 3, 1 and 4 respectively. Each category catches and logs its own exceptions, so one failing
 * category does not stop the ones after it.
 */
package com.garteRex.task.service.impl;

import com.alibaba.nacos.common.utils.CollectionUtils;
import com.garteRex.task.domain.vo.DailyReportVo;
import com.garteRex.task.mapper.DailyReportMapper;
import com.garteRex.task.util.InterfaceUtils;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("DailyReportService")
public class DailyReportService {
    private static final Logger log = LoggerFactory.getLogger(DailyReportService.class);

    @Resource(name = "DailyReportMapper")
    private DailyReportMapper mapper;

    /**
     * 添加或更新值班日报 初始化
     *
     */
    public void addOrUpdateDailyReport() {
        addOrUpdateDailyReport(1, "风险复测变化");
        addOrUpdateDailyReport(2, "新进班组");
        addOrUpdateDailyReport(3, "当日无施工班组");
        addOrUpdateDailyReport(4, "人数变化大");
        addOrUpdateDailyReport(5, "工法变化");
        addOrUpdateDailyReport(6, "执行中作业票");
        addOrUpdateDailyReport(7, "考勤人员");
    }

    public void addOrUpdateDailyReport(int type, String typeName) {
        try {
            if (type == 2 || type == 3 || type == 4) {
                List<DailyReportVo> list = mapper.getDailyTeamList(type);
                List<DailyReportVo> addList = mapper.getAddList(type);
                List<DailyReportVo> delList = mapper.getDelList(type);

                // With no current team rows and at least one added row, only the additions are
                // written and delList is skipped. In every other case, additions are written first
                // and removals after.
                if (CollectionUtils.isEmpty(list) && CollectionUtils.isNotEmpty(addList)) {
                    addList.forEach(item -> addOrUpdateInfo(item, 1));
                } else {
                    //新增班组
                    if (CollectionUtils.isNotEmpty(addList)) {
                        addList.forEach(item -> addOrUpdateInfo(item, 1));
                    }

                    //减少班组
                    if (CollectionUtils.isNotEmpty(delList)) {
                        delList.forEach(item -> addOrUpdateInfo(item, 2));
                    }
                }
            } else if (type == 1) {
                //风险复测变化
                int num = mapper.getRiskChangeNum();
                mapper.updateTicketNum(num, 2);
            } else if (type == 5) {
                //工法变化
                int num = mapper.getConstrChangeNum();
                mapper.updateTicketNum(num, 3);
            } else if (type == 6) {
                //执行中作业票
                int num = mapper.getUnderTicketNum();
                mapper.updateTicketNum(num, 1);
            } else if (type == 7) {
                //考勤人员
                String num = InterfaceUtils.getKqRyData();
                // A null or non-numeric attendance count makes parseInt throw, which the catch
                // below logs, and the stored count is then not updated.
                mapper.updateTicketNum(Integer.parseInt(num), 4);
            }
        } catch (Exception e) {
            // The log message carries the category name, so a failure can be traced to its
            // category.
            log.error("值班日报-" + typeName + "异常：", e);
        }
    }

    //type 1新增 2删除
    public void addOrUpdateInfo(DailyReportVo vo, int type) {
        mapper.addOrUpdateInfo(vo, type);
    }
}
