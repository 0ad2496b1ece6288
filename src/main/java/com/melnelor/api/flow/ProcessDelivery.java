/*
 * Contract for the inputs of passing a task on within a project: the acting user, the task id and
 * its activity name, a list of target activity entries, logging and SMS flags, and an optional
 * branch name.
 */
package com.melnelor.api.flow;

import com.melnelor.api.flow.dto.ActivityInfoDTO;
import com.melnelor.common.security.vo.UserVO;

import java.util.List;

public interface ProcessDelivery {
	public Long getProjectId() ;
	
	public void setProjectId(Long projectId);
	
	public UserVO getUser();
	
	public void setUser(UserVO user);

	public String getTaskId();

	public void setTaskId(String taskId);

	public String getActivityName();

	public void setActivityName(String activityName);
	
	public List<ActivityInfoDTO> getAcInfoList();
	
	public void setAcInfoList(List<ActivityInfoDTO> acInfoList);
	
	/**
	 * Both flags are boxed Boolean, so callers can get null as well as true or false.
	 */
	public Boolean getRecordLog();
	
	public void setRecordLog(Boolean recordLog);
	
	public Boolean getSendSms();
	
	public void setSendSms(Boolean sendSms);
	
    /**
     * 节点分支名字
     * @return branch
     */
    public String getBranch();
    
    public void setBranch(String branch);
}
