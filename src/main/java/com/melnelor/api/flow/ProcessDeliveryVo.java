/*
 * Mutable implementation of ProcessDelivery that keeps each property in its own field and returns
 * it unchanged from the matching getter. The no-argument constructor allows filling the object
 * through setters. The other two constructors set every field at once and differ only in whether a
 * branch is given.
 */
package com.melnelor.api.flow;

import com.melnelor.api.flow.dto.ActivityInfoDTO;
import com.melnelor.common.security.vo.UserVO;

import java.util.List;

public class ProcessDeliveryVo implements ProcessDelivery {
	private Long projectId;
	private UserVO user;
	private String taskId;
	private String activityName;
	private List<ActivityInfoDTO> acInfoList;
	private Boolean recordLog;
	private Boolean sendSms;
	private String branch;
	
	public ProcessDeliveryVo() {
	}
	
	/**
	 * Seven-argument form: the branch is not taken from the caller and is set to null, which is
	 * the value the field would hold anyway.
	 */
	public ProcessDeliveryVo(Long projectId,UserVO user,String taskId,String activityName,List<ActivityInfoDTO> acInfoList,Boolean recordLog,Boolean sendSms) {
		this.projectId = projectId;
		this.user = user;
		this.taskId = taskId;
		this.activityName = activityName;
		// The list reference is stored as given, not copied, so later changes the caller makes to
		// that list show through getAcInfoList.
		this.acInfoList = acInfoList;
		this.recordLog = recordLog;
		this.sendSms = sendSms;
		this.branch=null;
	}
	
	/**
	 * Same as the seven-argument form, but it also stores the given branch, which may itself be
	 * null.
	 */
	public ProcessDeliveryVo(Long projectId,UserVO user,String taskId,String activityName,List<ActivityInfoDTO> acInfoList,Boolean recordLog,Boolean sendSms,String branch) {
		this.projectId = projectId;
		this.user = user;
		this.taskId = taskId;
		this.activityName = activityName;
		this.acInfoList = acInfoList;
		this.recordLog = recordLog;
		this.sendSms = sendSms;
		this.branch=branch;
	}


	public Long getProjectId() {
		return projectId;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}
	
	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public List<ActivityInfoDTO> getAcInfoList() {
		return acInfoList;
	}

	public void setAcInfoList(List<ActivityInfoDTO> acInfoList) {
		this.acInfoList = acInfoList;
	}

	public Boolean getRecordLog() {
		return recordLog;
	}

	public void setRecordLog(Boolean recordLog) {
		this.recordLog = recordLog;
	}

	public Boolean getSendSms() {
		return sendSms;
	}

	public void setSendSms(Boolean sendSms) {
		this.sendSms = sendSms;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

}
