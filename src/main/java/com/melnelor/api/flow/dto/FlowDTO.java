/*
 * Bean describing a flow: its id, name and nick, type, description, time limit, linked project and
 * case number entries, active revision, process app and group path. FlowHelper writes lists of it
 * as flow elements, reads them back, and pairs old and new copies by getId when merging.
 */
package com.melnelor.api.flow.dto;

import com.melnelor.common.util.data.DistSerializable;

public class FlowDTO implements DistSerializable {

	private static final long serialVersionUID = -5545474992180752707L;

	/**
	 * id is the key FlowHelper.combineFlows uses to look up the new copy of each old flow, so two
	 * flows with the same id would receive the same new copy.
	 */
	private String id;
	
	private String name;
	
	private String nick;
	
	private String type;
	
	private String desc;
	
	/**
	 * timeLimit is a boxed Double, so it is null when unset, and this class fixes no unit for it.
	 */
	private Double timeLimit;

	
	/**
	 * projectNumId and caseNumId each pair with a matching name field below, and this class does
	 * not check that an id and its name agree.
	 */
	private String projectNumId;
	
	private String caseNumId;
	
	private String projectNumName;
	
	
	private String caseNumName;
	
	/**
	 * Only the id of the active revision is kept here; FlowHelper handles revisions as a separate
	 * flow-revisions list.
	 */
	private String activeRevisionId;
	
	private String processAppId;
	
	private String groupPath;

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Double getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(Double timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getProjectNumId() {
		return projectNumId;
	}

	public void setProjectNumId(String projectNumId) {
		this.projectNumId = projectNumId;
	}

	public String getCaseNumId() {
		return caseNumId;
	}

	public void setCaseNumId(String caseNumId) {
		this.caseNumId = caseNumId;
	}
	

	public String getProjectNumName() {
		return projectNumName;
	}

	public void setProjectNumName(String projectNumName) {
		this.projectNumName = projectNumName;
	}

	public String getCaseNumName() {
		return caseNumName;
	}

	public void setCaseNumName(String caseNumName) {
		this.caseNumName = caseNumName;
	}

	public String getActiveRevisionId() {
		return activeRevisionId;
	}

	public void setActiveRevisionId(String activeRevisionId) {
		this.activeRevisionId = activeRevisionId;
	}

	public String getProcessAppId() {
		return processAppId;
	}

	public void setProcessAppId(String processAppId) {
		this.processAppId = processAppId;
	}

	public String getGroupPath() {
		return groupPath;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}


}
