/*
 * Carries one request through its life. The key and handlers are set at construction, the raw JSON
 * and parse settings are set before packing, and Operation fills in the status and result.
 * Handlers then read _cmdKey, _isSuccess and _resData from it.
 */
package com.pridavik.bar.http.data;

import android.content.Context;
import android.os.Handler;

public class Command {

	// json数据
	public String jsonStr;	
	//需要使用的json名称
	public String listName;
	public String request_type;
    /**
     * Operation sets this to its timeout code "-1" whenever the result code reads -1.
     */
    public String _stateCode;
	//解析方式
	public int operationType;	
	//命令唯一Key值
	public int _cmdKey = 0;	
	//成功or异常
	public int _isSuccess = 0;
	//命令请求结果码
	public int _code = 0;
	// 请求参数
	public Object _param = null;
	// 返回数据
	public Object _resData = null;
	// 消息返回Handler
	public Handler _handler = null;
	// 请求method
	public String _method;
	// 执行执行方法的类
	public Class _cmdClass;
	// 绑定时间
	public long _id;
	// 是否显示进度条
	public boolean _isWaiting = true;
	// 是否可以取消
	public boolean _canCancel = false;
	// 进度条消息
	public String _waitingMsg = null;
	// 是否按键可隐藏
	public boolean _hidenable = false;
	// 执行次数
	public int _count = 0;
	// 是否为转命令
	public int _isTransCommand = 0;
	// 上下文
	public Context _context = null;
	// 消息返回UIHanlder
	public Handler _uiHanlder = null;
	
	// 开始时间
	public long startTime = 0;
	// 结束时间
	public long endTime = 0;

	/**
	 * These are the values of _isSuccess; Operation sets FAILURE itself and otherwise copies
	 * _code.
	 */
	public static final int SUCCESS = 1;
	
	public static final int FAILURE = -1;	
	
	public static final int NET_FAILURE = -2;

	public static final int CANCEL = 2;
	
	// 初始化
	public Command(int cmdKey, Handler resHandler) {
		_cmdKey = cmdKey;
		_handler = resHandler;
		// The id is the construction time in milliseconds.
		_id = System.currentTimeMillis();
	}

	// 初始化
	public Command(int cmdKey, Handler resHandler, Handler uiHanlder) {
		_cmdKey = cmdKey;
		_handler = resHandler;
		_uiHanlder = uiHanlder;
		_id = System.currentTimeMillis();
	}
}
