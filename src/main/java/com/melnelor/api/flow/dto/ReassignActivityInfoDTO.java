/*
 * Serializable holder that pairs a source list and a target list of ActivityInfoDTO entries. Both
 * lists are stored and returned by reference, and either can be null.
 */
package com.melnelor.api.flow.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 流程环节信息
 */
public class ReassignActivityInfoDTO implements Serializable {

	/**
	 * Fixes the Java serialization identity; changing it makes instances serialized with the old
	 * value unreadable.
	 */
	private static final long serialVersionUID = 729845055611480091L;

	/**
	 * 源操作权限信息
	 */
	private List<ActivityInfoDTO> sourceActivityInfo;

	/**
	 * 目标操作权限信息
	 */
	private List<ActivityInfoDTO> targetActivityInfo;
	
	
	/**
	 * 目标操作权限信息
	 * 
	 * @return
	 */
	public List<ActivityInfoDTO> getTargetActivityInfo() {
		// Unlike the lists in RouteStepResultDTO, this list is not created lazily, so the getter
		// returns null until setTargetActivityInfo is called.
		return targetActivityInfo;
	}

	/**
	 * 目标操作权限信息
	 * 
	 * @param targetActivityInfo
	 */
	public void setTargetActivityInfo(List<ActivityInfoDTO> targetActivityInfo) {
		this.targetActivityInfo = targetActivityInfo;
	}
	
    /**
     * 源操作权限信息
     * 
     * @return
     */
    public List<ActivityInfoDTO> getSourceActivityInfo() {
        return sourceActivityInfo;
    }

    /**
     * 源操作权限信息
     * 
     * @param sourceActivityInfo
     */
    public void setSourceActivityInfo(List<ActivityInfoDTO> sourceActivityInfo) {
        this.sourceActivityInfo = sourceActivityInfo;
    }
}
