/*
 * String constants for two strategy groups, NextStrategy and StartType; NextStrategy_Default and
 * StartType_Default both hold "default", so the bare string does not say which group it came from.
 */
package com.melnelor.api.flow;

public class BusinessActivityStrategy {
	/**
	 * 异步模式下，执行拆分的下一个环节之后，各分支环节的审批情况号
	 */
	public static final String NextStrategy_Default = "default";
	
	public static final String NextStrategy_Merge = "merge";
	
	public static final String NextStrategy_Extend = "extend";
	
	/**
	 * 流程发起者的启动策略
	 */
	public static final String StartType_Default = "default";
	public static final String StartType_Alone = "alone";
	
}
