/*
 * Scores each of today's class meetings against a set of risk checks and stores one warning record
 * per meeting. getAllClassMettingWarn loads today's meetings. For each meeting it builds a
 * comma-terminated list of triggered labels and a count, using the meeting's own fields and DAO
 * queries for the previous process and work type, new teams, ticket users and team size. The
 * result is saved through replaceWarn unless getWarnStatus reports an existing one. Each meeting
 * has its own try, so a failing meeting is logged and skipped. updateTask passes straight to the
 * DAO.
 */
package com.garteRex.task.service.impl;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.common.core.utils.aes.ListHelper;
import com.garteRex.common.core.utils.aes.StringHelper;
import com.garteRex.task.domain.vo.ClassMettingWarnVo;
import com.garteRex.task.domain.vo.TTClassMettingWarnVo;
import com.garteRex.task.mapper.TaskDao;
import com.garteRex.task.service.TaskService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TaskServiceImpl implements TaskService {

    private static final Logger log = LoggerFactory.getLogger(TaskServiceImpl.class);

    @Resource
    private TaskDao mapper;

    /**
     * 获取所有当天班组会信息，判断风险项
     */
    @Override
    public void getAllClassMettingWarn() {
        try {
            List<ClassMettingWarnVo> cList = mapper.getAllClassMetting(DateTimeHelper.getNowDay());
            for (ClassMettingWarnVo vo : cList) {
                try {
                    // num counts the triggered checks and matches the labels in stringBuffer: high
                    // risk plus a low star rating gives "高风险,低星班组," with num 2.
                    Integer num = 0;
                    StringBuffer stringBuffer = new StringBuffer();
                    // Six spellings of level 2 or 3 count as high risk; any other value, including
                    // null, does not.
                    if ("3".equals(vo.getRiskLevel()) || "2".equals(vo.getRiskLevel()) ||
                            "二级风险".equals(vo.getRiskLevel()) || "三级风险".equals(vo.getRiskLevel()) || "3级".equals(vo.getRiskLevel()) || "2级".equals(vo.getRiskLevel())) {
                        stringBuffer.append("高风险,");
                        num++;
                    }
                    // Only the exact value "1" marks a key team.
                    if ("1".equals(vo.getImportTeam())) {
                        stringBuffer.append("重点关注班组,");
                        num++;
                    }
                    //球机信号弱
                    if (StringHelper.isNotEmpty(vo.getQjxh())) {
                        // A non-numeric signal value ends the scoring of this meeting only, and it
                        // gets no warning record. Values below 40 count as weak.
                        Integer qjxh = Integer.parseInt(vo.getQjxh());
                        if (qjxh < 40) {
                            stringBuffer.append("球机信号弱,");
                            num++;
                        }
                    }
                    //与上一次的工序、作业类型对比
                    String tgx = "";
                    String ygx = "";
                    String tzylx = "";
                    String yzylx = "";
                    // With no previous record, both change checks are skipped.
                    ClassMettingWarnVo cmVo = mapper.getYesGxLxData(vo);
                    if (cmVo != null) {
                        //工序变化
                        if (StringHelper.isNotEmpty(vo.getWorkGx()) && StringHelper.isNotEmpty(cmVo.getYesWorkGx()) && !vo.getWorkGx().equals(cmVo.getYesWorkGx())) {
                            stringBuffer.append("工序变化,");
                            tgx = vo.getWorkGx();
                            ygx = cmVo.getYesWorkGx();
                            num++;
                        }
                        //作业类型变化
                        if (StringHelper.isNotEmpty(vo.getWorkType()) && StringHelper.isNotEmpty(cmVo.getYesWorkType()) && !vo.getWorkType().equals(cmVo.getYesWorkType())) {
                            stringBuffer.append("作业类型变化,");
                            tzylx = vo.getWorkType();
                            yzylx = cmVo.getYesWorkType();
                            num++;
                        }
                    }
                    //新进班组
                    try {
                        Integer newTeam = mapper.getNewTeamNums(vo);
                        if (newTeam > 0) {
                            stringBuffer.append("新进班组,");
                            num++;
                        }
                    } catch (Exception e) {
                        log.error(e.toString(), e);
                    }
                    //低星班组
                    if (vo.getZhpj() != 0 && vo.getZhpj() < 6) {
                        stringBuffer.append("低星班组,");
                        num++;
                    }
                    //作业人员异常,对比票
                    Integer ticketUserNum = mapper.getTicketUserNum(vo);
                    // The user list is queried only when the ticket has users, and any returned
                    // user raises the flag.
                    if (ticketUserNum > 0) {
                        List<String> userList = mapper.getUserInfo(vo);
                        if (ListHelper.isNotEmpty(userList)) {
                            stringBuffer.append("作业人员异常,");
                            num++;
                        }
                    }
                    //作业人数变化
                    if (StringHelper.isNotEmpty(vo.getWorkNum())) {
                        Integer nums = mapper.getWorkTeamNum(vo);
                        // Both counts must be non-zero: team 12 against stated 6 differs by 6 and
                        // is flagged, 12 against 8 differs by 4 and is not. A non-numeric stated
                        // count throws at the parse and abandons this meeting.
                        if (nums != null && nums != 0 && !"0".equals(vo.getWorkNum())) {
                            int workNum = Integer.parseInt(vo.getWorkNum());
                            if (Math.abs(nums - workNum) >= 5) {
                                stringBuffer.append("作业人数变化大,");
                                num++;
                            }
                        }
                    }
                    // A record is built even when num is 0 and warnType is empty.
                    TTClassMettingWarnVo entity = new TTClassMettingWarnVo();
                    entity.setClassId(vo.getClassId());
                    entity.setNum(num);
                    entity.setStatus(0);
                    entity.setTimes(DateTimeHelper.getNowTime());
                    entity.setWarnType(stringBuffer.toString());
                    entity.setYgx(ygx);
                    entity.setTgx(tgx);
                    entity.setYzylx(yzylx);
                    entity.setTzylx(tzylx);
                    Integer count = mapper.getWarnStatus(entity);
                    // When a matching warning already exists, the stored one is left unchanged.
                    if (count < 1) {
                        mapper.replaceWarn(entity);
                    }
                } catch (Exception e) {
                    log.error(e.toString(), e);
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    @Override
    public void updateTask(String code, String state, String nowTime) {
        mapper.updateTask(code, state, nowTime);
    }

}
