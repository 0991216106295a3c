/*
 * Holds a project name and number, organization, team, work-manager code and ticket number for one
 * record, with hand-written accessors. Lombok's @EqualsAndHashCode and @ToString build equality,
 * hashing and text from all six fields. Two instances with the same values are therefore equal and
 * collapse to one entry in a HashSet or HashMap.
 */
package com.garteRex.task.domain.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class DeviceClassMeetingVo {

	// 项目名称
	private String bidName;
	
	// 项目编号
	private String bidNo;
	
	// 所属组织
	private String org;
	
	// 所属工班
	private String teamName;
	
	// 负责人唯一编码 
	private String workManager;
	
	// 标准定性
	private String ticketNo;

	public String getBidName() {
		return bidName;
	}

	public String getBidNo() {
		return bidNo;
	}

	public String getOrg() {
		return org;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getWorkManager() {
		return workManager;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setBidName(String bidName) {
		this.bidName = bidName;
	}

	public void setBidNo(String bidNo) {
		this.bidNo = bidNo;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setWorkManager(String workManager) {
		this.workManager = workManager;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
	
	
}
