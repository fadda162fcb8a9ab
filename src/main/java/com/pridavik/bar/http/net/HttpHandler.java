/*
 * Receives the DID_* messages from HttpConnectionUtils. It shows a CircleProgressDialog on start,
 * dismisses it on error or success, and shows a timeout toast when the error or the parsed Command
 * calls for one. Every message, including unknown codes, is then passed to otherHandleMessage for
 * subclasses. The Context is held weakly, so dialogs and toasts are skipped once it is gone.
 */
package com.pridavik.bar.http.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.dialog.CircleProgressDialog;

import java.lang.ref.WeakReference;

public class HttpHandler extends Handler {
	protected CircleProgressDialog progressDialog;
	private WeakReference<Context> wContext;
	/**
	 * When false, start() shows no dialog, but the later dismiss checks still run.
	 */
	private boolean isShow=true;
	public HttpHandler(Context context){
		super();
		wContext=new WeakReference<Context>(context);
	}
	public void setShow(boolean show){
		isShow=show;
	}
	public void setContext(Context context){
		wContext=new WeakReference<Context>(context);
	}
	protected void start(){
		Context context = wContext.get();
		if(isShow&&context!=null){
			try {
				// A new dialog is fetched only when none is showing, so overlapping DID_START
				// messages share one dialog.
				if(progressDialog==null||!progressDialog.isShowing()){
					progressDialog=CircleProgressDialog.getInstance(context);
					progressDialog.show();
				}
			} catch (Exception e) {  
				e.printStackTrace(); 
			}
		}
		
	}
	protected boolean isShowing(){
		boolean is = false;
		try {
			if(progressDialog!=null&&progressDialog.isShowing()){
				is=true;
			}
		} catch (Exception e) {  
			e.printStackTrace(); 
		}
		return is;
	}
	protected void succeed(Object obj){
		try {
			Context context = wContext.get();
			if(progressDialog!=null&&progressDialog.isShowing()&&context!=null){
				progressDialog.dismiss();
			}
			Command command=(Command) obj;
			if(command!=null){
				if(command._resData!=null		
						&&command._resData instanceof BaseEntity){
					// A non-empty error message from the entity is appended to the timeout text. A
					// _isSuccess of -2 shows only the timeout text, at the top of the screen.
					if(StringUtils2.isNotEmpty(((BaseEntity) command._resData).getErrorMsg())){
						ToastUtils.showToast(context,context.getString(R.string.e1001_net_timeout)+((BaseEntity) command._resData).getErrorMsg());
					}else if(command._isSuccess==-2&&context!=null){
						ToastUtils.showToastWithGravity(context, context.getString(R.string.e1001_net_timeout), Gravity.TOP);
					}
				}else if(command._isSuccess==-2&&context!=null){
					ToastUtils.showToastWithGravity(context, context.getString(R.string.e1001_net_timeout), Gravity.TOP);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void failed(String msg){
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	@Override  
	public void handleMessage(Message msg) { 
		Context context = wContext.get();
		switch (msg.what) {
		case HttpConnectionUtils.DID_START://开始
			start();
			break;
		case HttpConnectionUtils.DID_ERROR://网络错误
			// The toast is shown only when a dialog is showing, so with isShow false a network
			// error gives the user no message.
			if(progressDialog!=null&&progressDialog.isShowing()&&context!=null){
				progressDialog.dismiss();
				ToastUtils.showToastWithGravity(context, context.getString(R.string.e1001_net_timeout), Gravity.TOP);
			}
			// HttpConnectionUtils sends DID_ERROR with no obj, so this cast or getMessage can
			// throw, and the empty catch swallows that.
			try { 
				LogUtils.log("http", "connection fail."+((Exception)msg.obj).getMessage());  
			} catch (Exception e) {  
			}
			break;
		case HttpConnectionUtils.DID_SUCCEED://成功
			succeed(msg.obj);
			// succeed() already dismisses a showing dialog, and this repeats the dismissal
			// whenever CommandKeys.activeRequests is zero.
			if(CommandKeys.activeRequests==0){
				context = wContext.get();
				if(progressDialog!=null&&progressDialog.isShowing()&&context!=null){
					progressDialog.dismiss();
				}
			}
			break;
		default:
			break;
		} 
		otherHandleMessage(msg);
	}
	/**
	 * This hook is empty here, and subclasses override it to act on any message after the built-in
	 * handling.
	 */
	protected void otherHandleMessage(Message msg){}
}
