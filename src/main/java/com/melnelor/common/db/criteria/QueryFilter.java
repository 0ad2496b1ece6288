package com.melnelor.common.db.criteria;

import java.util.Map;

/**
 * 查询条件
 */
public class QueryFilter {

	/**
	 * Property name to the value that a match must have.
	 */
	private Map<String, Object> params;

	/**
	 * 页码, counted from 1. Paging applies only when pageNo and pageSize are both set.
	 */
	private Integer pageNo;

	private Integer pageSize;

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
