/*
 * Serializable type that declares no properties beyond its serialVersionUID.
 */
package com.melnelor.common.security.vo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
