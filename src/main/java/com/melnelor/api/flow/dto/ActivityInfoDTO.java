/*
 * Serializable type that declares no properties beyond its serialVersionUID.
 */
package com.melnelor.api.flow.dto;

import java.io.Serializable;

/**
 * 环节操作权限信息
 */
public class ActivityInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

}
