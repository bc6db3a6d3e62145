package com.zalmevio.datamodel;

import com.google.gson.JsonElement;

/** 
 * 请求结果Model，对应于服务端返回Json格式如下：
{ 
	"status": 0,           //请求状态
    "message": "成功",     //状态描述
    "data": {}             //数据内容，类型为Json对象
}
 */
public class ResultModel {
	
	/**
	 * Stays -1 when the response carries no "status" field, so -1 means no status was parsed.
	 */
	public int status = -1;
	
	public String message;
	
	public JsonElement data;
	
	public ResultModel() {}
}
