/*
 * Holds a person's name and phone together with a device code, project name and unit name. Lombok
 * generates toString, equals and hashCode from all five fields. Changing any field after the
 * object is put in a HashSet, or used as a HashMap key, changes its hash and can leave it
 * unfindable.
 */
package com.garteRex.task.domain.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class DeviceNameClassVo {

	// 人员名称
	private String userName;

	// 设备编码
	private String puId;

	// 联系方式
	private String phone;

	// 项目名称
	private String proName;

	// 所属单位
	private String ssdwName;

	public String getUserName() {
		return userName;
	}

	public String getPuId() {
		return puId;
	}

	public String getPhone() {
		return phone;
	}

	public String getProName() {
		return proName;
	}

	public String getSsdwName() {
		return ssdwName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPuId(String puId) {
		this.puId = puId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setSsdwName(String ssdwName) {
		this.ssdwName = ssdwName;
	}
	
	
}
