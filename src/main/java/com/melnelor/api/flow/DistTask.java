/*
 * Contract for a workflow task record, exposed as getter and setter pairs, so every implementation
 * is a mutable bean. A task ties its own id and status to the activity it sits at, and to the
 * process instance, execution, process definition and snapshot it belongs to.
 */
package com.melnelor.api.flow;

import java.util.Date;

public interface DistTask {
	public String getTaskId() ;

    public void setTaskId(String taskId);

    public String getActivityName();

    public void setActivityName(String activityName);

    public String getActivityId() ;

    public void setActivityId(String activityId);

    public String getStatus();

    public void setStatus(String status);

    public String getProcessInstanceId() ;

    public void setProcessInstanceId(String processInstanceId);

    /**
     * Create, due and close times are java.util.Date values, and nothing in this contract requires
     * them to be set or ordered.
     */
    public Date getCreateTime() ;

    public void setCreateTime(Date createTime);

    public Date getDueTime();

    public void setDueTime(Date dueTime);

    public Date getCloseTime() ;

    public void setCloseTime(Date closeTime);

    /**
     * Owner and assignee are separate strings, so a task can carry both at once.
     */
    public String getOwner();

    public void setOwner(String owner);

    public String getAssignee();

    public void setAssignee(String assignee);

    public String getSnapshotId();

    public void setSnapshotId(String snapshotId);

    public String getExecutionId() ;

    public void setExecutionId(String executionId);

    public String getProcessDefinitionId();

    public void setProcessDefinitionId(String processDefinitionId);
}
