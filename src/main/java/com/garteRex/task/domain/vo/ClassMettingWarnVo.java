/*
 * Mutable carrier for one warning record. It holds identifiers, team, risk, work type, process
 * step, device and evaluation values, all as strings except the double score zhpj. It has plain
 * getters and setters with no validation. It does not override equals, hashCode or toString, so
 * two instances compare by identity even when every field matches.
 */
package com.garteRex.task.domain.vo;

public class ClassMettingWarnVo {

	// 班前会id
	private String classId;
	// 标准定性
	private String ticketId;
	// 预警类型 1班前会未签到，2，未及时处置预警，
	private String warnType;
	// 预警时间
	private String updateTime;
	// 原工区
	private String importTeam;
	// 风险等级
	private String riskLevel;
	// 工作类型
	private String workType; 
	// 昨日工作类型 最近一次工作类型
	private String yesWorkType;
	// 当前工序
	private String workGx;
	// 昨日工序
	private String yesWorkGx;
	// 当前时间
	private String currDay;
	// 黑名单人员名称
	private String blackId;
	// 新的工区
	private String newTeam;
	// 标准定性id 
	private String workNum;
	// 工班id
	private String teamId;
	// 设备编码
	private String num;
	// 设备名称
	private String name;
	// 设备所属专业
	private String min;
	// 综合评价
	private double zhpj;
	// 工作负责人编码
	private String workManagerNum;
	// 签到状态
	private String qjxh;
	/**
	 * Like every accessor here, returns the field as stored; the setters accept null or empty
	 * strings without any check.
	 */
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	public String getWorkNum() {
		return workNum;
	}
	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getQjxh() {
		return qjxh;
	}
	public void setQjxh(String qjxh) {
		this.qjxh = qjxh;
	}
	/**
	 * zhpj is a primitive double, so a record whose score was never set reads 0.0, not null, and
	 * cannot be told apart from a real zero score.
	 */
	public double getZhpj() {
		return zhpj;
	}
	public void setZhpj(double zhpj) {
		this.zhpj = zhpj;
	}
	public String getWorkManagerNum() {
		return workManagerNum;
	}
	public void setWorkManagerNum(String workManagerNum) {
		this.workManagerNum = workManagerNum;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getBlackId() {
		return blackId;
	}
	public void setBlackId(String blackId) {
		this.blackId = blackId;
	}
	public String getNewTeam() {
		return newTeam;
	}
	public void setNewTeam(String newTeam) {
		this.newTeam = newTeam;
	}
	/**
	 * currDay and updateTime hold dates as plain strings; nothing in this class parses them or
	 * checks their format.
	 */
	public String getCurrDay() {
		return currDay;
	}
	public void setCurrDay(String currDay) {
		this.currDay = currDay;
	}
	public String getWorkType() {
		return workType;
	}
	public void setWorkType(String workType) {
		this.workType = workType;
	}
	public String getYesWorkType() {
		return yesWorkType;
	}
	public void setYesWorkType(String yesWorkType) {
		this.yesWorkType = yesWorkType;
	}
	public String getWorkGx() {
		return workGx;
	}
	public void setWorkGx(String workGx) {
		this.workGx = workGx;
	}
	/**
	 * Paired with workGx, as yesWorkType is with workType, so one record can carry both the
	 * current and the previous value for comparison.
	 */
	public String getYesWorkGx() {
		return yesWorkGx;
	}
	public void setYesWorkGx(String yesWorkGx) {
		this.yesWorkGx = yesWorkGx;
	}
	public String getImportTeam() {
		return importTeam;
	}
	public void setImportTeam(String importTeam) {
		this.importTeam = importTeam;
	}
	public String getRiskLevel() {
		return riskLevel;
	}
	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	/**
	 * warnType is text, so a code is stored and matched as the string "1" or "2", not as a number.
	 */
	public String getWarnType() {
		return warnType;
	}
	public void setWarnType(String warnType) {
		this.warnType = warnType;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
	
	
}
