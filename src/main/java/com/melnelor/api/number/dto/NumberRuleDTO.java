/*
 * Serializable id-and-name bean; FlowHelper builds one from each flow-rule element under
 * flow-rules and ignores child elements that name no property.
 */
package com.melnelor.api.number.dto;

import com.melnelor.common.util.data.DistSerializable;

/**
 * 编号规则, which FlowDTO's projectNumId and caseNumId point at.
 */
public class NumberRuleDTO implements DistSerializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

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

}
