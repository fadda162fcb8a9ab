/*
 * Converts a finished Command's JSON into a Message whose what is the command key and whose obj is
 * the command itself. packJson picks a path from operationType: one entity, a list wrapped under a
 * name, the raw string, or the result code only. Each path records the status in _isSuccess, puts
 * the parsed value or an error text in _resData, and increments _count.
 */
package com.pridavik.bar.http.data;

import android.os.Message;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.utils.ResultCodeUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

public class Operation {

    private static Operation _operation = null;

    private final String     TAG        = getClass().getSimpleName();

    // 解析类型：1单个实体 2列表 3字符串 4无返回数据
    public static final int  json_target  = 1;

    public static final int  json_list    = 2;

    public static final int  json_content = 3;
    
    public static final int  json_no_content = 4;

    /**
     * Written to _stateCode whenever the result code reads -1.
     */
    public static final String timeout_code  = "-1";

    // 获取操作类实例
    public static Operation getInstance() {
        // The instance is created on first use and reused afterwards.
        if (_operation == null) {
            _operation = new Operation();
        }
        return _operation;
    }

    // 处理返回消息，Json转VO，生成消息包
    public Message packJson(Command command) {

        // A key of 0 yields an empty Message with what 0 and no command attached.
        if (StringUtils.toIntOrZero(command._cmdKey) != 0) {
            Message msg = null;
            // 读取对应Json某个节点数据
            switch (StringUtils.toIntOrZero(command.operationType)) {
                // 解析为实体对象
                case json_target:
                    msg = execute(command, command._cmdClass);
                    break;
                // 解析为列表对象
                case json_list:
                    msg = executeList(command, command._cmdClass, command.listName);
                    break;
            // 仅作为字符串处理
                case json_content:
                    msg = executeData(command);
                    break;
                case json_no_content:
                    msg = executeNoData(command);
                    break; 
                // An unknown operationType leaves msg null, so packJson returns null.
                default:
                break;
            }
            return msg;
        } else {
            // 命令为空时，直接返回一个Message包，跳过无用的命令执行过程
            return Message.obtain();
        }
    }

    /**
     * 解析为实体对象
     *
     */
    @SuppressWarnings("unchecked")
    private Message execute(Command Command, Class targetClass) {
        String jsonStr = Command.jsonStr;
        // 新建一个Mesage包
        Message msgData = Message.obtain();
        // 消息类型为命令的KEY
        msgData.what = Command._cmdKey;
        try {
            int result = ResultCodeUtils.getResultCode(jsonStr);
            // JsonVo类转换
            if (targetClass == null) {
                // Without a target class nothing is parsed, and the error message comes from the
                // context's string resources.
                Command._isSuccess = Command.FAILURE;
                // Command._context must be set, because the error text is read from it.
                Command._resData = Command._context.getString(R.string.target_error);
            }
            // 结果码解析
            else if (result == -1) {
                // A result code of -1 is treated as a timeout, with the timeout text and state
                // code.
                Command._isSuccess = Command.FAILURE;
                Command._resData = Command._context.getString(R.string.e1001_net_timeout);
                Command._stateCode = timeout_code;
            } else {
                // The status is copied from _code, so success depends on the code set before
                // packing, not on this parse.
                BaseEntity targetVo = JsonVoParser.getInstance().getVo(jsonStr, targetClass);
                // 设置返回状态
                Command._isSuccess = Command._code; 

                Command._resData = targetVo;
            }
        } catch (Exception e) {
            // Any exception from reading the result code or binding lands here, and _resData keeps
            // whatever it held before.
            Command._isSuccess = Command.FAILURE;
        }
        // 记录当前命令执行次数
        Command._count++;
        // 将命令放入Message包中
        msgData.obj = Command;
        return msgData;
    }

    /**
     * 解析为列表对象
     *
     */
    @SuppressWarnings("unchecked")
    private Message executeList(Command Command, Class targetClass, String listName) {

        if (StringUtils2.isEmpty(listName)) {
            listName = "list";
        }
        String jsonStr = Command.jsonStr;
        // 新建一个Mesage包
        Message msgData = Message.obtain();
        // 消息类型为命令的KEY
        msgData.what = Command._cmdKey;
        // Unlike execute, nothing here is caught, so a failing result-code read or bind reaches
        // the caller of packJson.
        int result = ResultCodeUtils.getResultCode(jsonStr);
        // JsonVo类转换
        if (targetClass == null) {
            Command._isSuccess = Command.FAILURE;
            Command._resData = Command._context.getString(R.string.target_error);
        }
        // 结果码解析
        else if (result == -1) {
            Command._isSuccess = Command.FAILURE;
            Command._resData = Command._context.getString(R.string.e1001_net_timeout);
            Command._stateCode = timeout_code;
        } else {
            // The reply is wrapped as an object with one field named listName, so listName
            // "orders" and reply [a,b] become { "orders":[a,b]} for the target class to bind.
            jsonStr = "{ \"" + listName + "\"" + ":" + jsonStr + "}";
            BaseEntity targetVo = JsonVoParser.getInstance().getVo(jsonStr, targetClass);
            Command._isSuccess = Command._code;
            Command._resData = targetVo;
        }
        // 记录当前命令执行次数
        Command._count++;
        // 将命令放入Message包中
        msgData.obj = Command;
        return msgData;
    }

    /**
     * 仅作为字符串返回
     *
     */
    public Message executeData(Command Command) {
        // The raw text is passed on unparsed, and the status is copied from _code with no
        // result-code check.
        String jsonStr = Command.jsonStr;
        // 新建一个Mesage包
        Message msgData = Message.obtain();
        // 消息类型为命令的KEY
        msgData.what = Command._cmdKey;
        // 返回值
        Command._isSuccess = Command._code;
        Command._resData = jsonStr;
        // 记录当前命令执行次数
        Command._count++;
        // 将命令放入Message包中
        msgData.obj = Command;
        return msgData;
    }
    
    /**
     * 只解析结果码，没有返回数据
     *
     */
    private Message executeNoData(Command Command) {
        String jsonStr = Command.jsonStr;
        // 新建一个Mesage包
        Message msgData = Message.obtain();
        // 消息类型为命令的KEY
        msgData.what = Command._cmdKey;

        // 结果码解析
        int result = ResultCodeUtils.getResultCode(jsonStr);
        // Only the result code is read; on success, _resData keeps whatever it held.
        if (result == -1) {
            Command._isSuccess = Command.FAILURE;
            Command._resData = Command._context.getString(R.string.e1001_net_timeout);
            Command._stateCode = timeout_code;
        } else {
            // 返回值
            Command._isSuccess = Command._code;
        }
        // 记录当前命令执行次数
        Command._count++;
        // 将命令放入Message包中
        msgData.obj = Command;
        return msgData;
    }
    
}
