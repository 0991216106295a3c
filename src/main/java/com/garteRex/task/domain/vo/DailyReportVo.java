/*
 * Serializable carrier for one person's daily report data. It holds the identity number, work
 * manager and phone, team, organization, project, day, query type and the isAdd flag. Every field
 * is a string with a plain getter and setter.
 */
package com.garteRex.task.domain.vo;

import java.io.Serializable;

public class DailyReportVo implements Serializable {

	// 身份证号码
	private String idNumber;
	
	// 负责人
	private String workManager;
	
	// 负责人电话
	private String workManagerPhone;
	
	// 人员所属工班名称
	private String teamName;
	
	// 人员所属组织名称 
	private String orgName;
	
	// 项目名称
	private String bidName;
	
	// 当前时间
	private String createDay;
	
	// 查询类型
	private String queryType;
	
	// 是否属于班前会 1：属于，否则不属于
	private String isAdd;

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getWorkManager() {
		return workManager;
	}

	public void setWorkManager(String workManager) {
		this.workManager = workManager;
	}

	public String getWorkManagerPhone() {
		return workManagerPhone;
	}

	public void setWorkManagerPhone(String workManagerPhone) {
		this.workManagerPhone = workManagerPhone;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getBidName() {
		return bidName;
	}

	public void setBidName(String bidName) {
		this.bidName = bidName;
	}

	/**
	 * createDay is a plain string; this class neither parses it nor checks its date format.
	 */
	public String getCreateDay() {
		return createDay;
	}

	public void setCreateDay(String createDay) {
		this.createDay = createDay;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * isAdd is a string flag: only the exact text "1" counts as belonging, so any other value,
	 * including null or an empty string, means not belonging.
	 */
	public String getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(String isAdd) {
		this.isAdd = isAdd;
	}
	
	
	
	
	
}
