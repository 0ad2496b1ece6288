package com.melnelor.api.flow.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一步路由返回结果
 */
public class RouteStepResultDTO implements Serializable {

    private static final long serialVersionUID = 2916133606006025518L;
    /**
	 * 是否成功
	 */
	private boolean success;
	/**
	 * 返回消息
	 */
	private String message;
	/**
	 * 当前节点名字
	 */
	private String currentActivityName;
	/**
	 * 成功列表 ActivityInfo
	 */
	private List<ActivityInfoDTO> succeedList;
	/**
	 * 失败列表 ActivityInfo
	 */
	private List<ActivityInfoDTO> failList;

	/**
	 * 是否成功
	 * 
	 * @return
	 */
	public boolean isSuccess() {
		// success defaults to false and is set on its own; it is not derived from whether failList
		// is empty.
		return success;
	}

	/**
	 * 是否成功
	 * 
	 * @param success
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * 返回消息
	 * 
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 返回消息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 成功列表 ActivityInfo
	 * 
	 * @return
	 */
	public List<ActivityInfoDTO> getSucceedList() {
	    // Creates and stores an empty list on first read, so callers can add results without a
	    // null check. Once read, the field serializes as an empty list rather than null.
	    if(succeedList == null) {
	        succeedList = new ArrayList<ActivityInfoDTO>();
	    }
		return succeedList;
	}

	/**
	 * 成功列表 ActivityInfo
	 * 
	 * @param succeedList
	 */
	public void setSucceedList(List<ActivityInfoDTO> succeedList) {
		// Null is accepted here, and the next getSucceedList call replaces it with a new empty
		// list.
		this.succeedList = succeedList;
	}

	/**
	 * 失败列表 ActivityInfo
	 * 
	 * @return
	 */
	public List<ActivityInfoDTO> getFailList() {
	    // Same lazy creation as getSucceedList: never returns null.
	    if(failList == null) {
            failList = new ArrayList<ActivityInfoDTO>();
        }
		return failList;
	}

	/**
	 * 失败列表 ActivityInfo
	 * 
	 * @param failList
	 */
	public void setFailList(List<ActivityInfoDTO> failList) {
		this.failList = failList;
	}

	/**
	 * 当前节点名字
	 * 
	 * @return
	 */
	public String getCurrentActivityName() {
		return currentActivityName;
	}

	/**
	 * 当前节点名字
	 * 
	 * @param currentActivityName
	 */
	public void setCurrentActivityName(String currentActivityName) {
		this.currentActivityName = currentActivityName;
	}

}
