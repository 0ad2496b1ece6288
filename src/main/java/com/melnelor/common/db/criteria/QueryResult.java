package com.melnelor.common.db.criteria;

import java.util.List;

/**
 * 查询结果: total counts every match, list holds the page asked for.
 */
public class QueryResult<T> {

	private long total;

	private List<T> list;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

}
