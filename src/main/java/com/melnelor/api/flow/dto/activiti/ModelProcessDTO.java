package com.melnelor.api.flow.dto.activiti;

/**
 * 模型和流程树的节点: a model, or a process definition whose parentId is its model's id.
 */
public class ModelProcessDTO {

	private String id;

	private String name;

	private String parentId;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
