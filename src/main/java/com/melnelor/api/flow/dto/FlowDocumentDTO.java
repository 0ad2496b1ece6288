/*
 * Bean holding a content string together with the ids of the process, process app, snapshot and
 * branch it belongs to.
 */
package com.melnelor.api.flow.dto;

import com.melnelor.common.util.data.DistSerializable;

public class FlowDocumentDTO implements DistSerializable {

	/**
	 * Same serialVersionUID value as FlowDTO, although the two are different classes.
	 */
	private static final long serialVersionUID = -5545474992180752707L;

	private String id;
	
	private String processId;
	
	private String processAppId;
	
	private String snapshotId;
	
	private String branchId;
	
	/**
	 * content is an opaque string, and this class enforces no format or size on it.
	 */
	private String content;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessAppId() {
		return processAppId;
	}

	public void setProcessAppId(String processAppId) {
		this.processAppId = processAppId;
	}

	public String getSnapshotId() {
		return snapshotId;
	}

	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	

}
