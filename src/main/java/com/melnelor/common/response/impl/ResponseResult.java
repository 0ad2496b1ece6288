package com.melnelor.common.response.impl;

import com.melnelor.common.util.data.Result;

/**
 * 响应结果
 */
public class ResponseResult extends Result {

}
