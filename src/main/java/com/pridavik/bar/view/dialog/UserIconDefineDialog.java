/*
 * Dialog with two tappable text views, album and camera, whose click handling the caller supplies
 * through setAlbumButton and setCameraButton. The constructor inflates the layout and sizes the
 * content from the screen width, so the setters work only after construction.
 */
package com.pridavik.bar.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;

public class UserIconDefineDialog extends Dialog {

	private TextView albumPic,cameraPic;
	private Context context;

	public UserIconDefineDialog(Context context) {
		super(context,R.style.dialog_style);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_usericon, null);
		
		albumPic = (TextView) view.findViewById(R.id.dialog_usericon_album_pic);
		cameraPic = (TextView) view.findViewById(R.id.dialog_usericon_camera_pic);
		try {
			getWindow().setWindowAnimations(R.style.dialogWindowAnim); 
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Screen size is cached in CommandKeys and measured here only while it is unset; this path
		// casts context to Activity and fails for any other Context.
		if(CommandKeys.screenWidth <= 0){
			DisplayMetrics dm = new DisplayMetrics(); 
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			CommandKeys.screenWidth = dm.widthPixels;
			CommandKeys.screenHeight = dm.heightPixels;
		}
		int offset = CommandKeys.screenWidth;
		// Widths from 320 to 719 px lose 30 px and all others lose 100, e.g. 480 gives 450 and
		// 1080 gives 980.
		if(CommandKeys.screenWidth < 720 && CommandKeys.screenWidth >= 320){
			offset-= 30;
		}else{
			offset-= 100;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(offset,LinearLayout.LayoutParams.WRAP_CONTENT);
		// A screen of 100 px or less would give a zero or negative width, so fall back to
		// MATCH_PARENT.
		if(params.width <= 0){
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		addContentView(view, params);
	}

	public void setAlbumButton(android.view.View.OnClickListener listener){
		albumPic.setOnClickListener(listener);
	}
	public void setCameraButton(android.view.View.OnClickListener listener){
		cameraPic.setOnClickListener(listener);
	}

}
