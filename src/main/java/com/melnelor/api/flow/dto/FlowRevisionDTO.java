package com.melnelor.api.flow.dto;

import com.melnelor.common.util.data.DistSerializable;

/**
 * Flow revision record that FlowHelper writes to and reads from a <flow-revision> element.
 */
public class FlowRevisionDTO implements DistSerializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 所属流程Id
	 */
	private String flowId;

	/**
	 * 流程模型Id
	 */
	private String modelId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

}
