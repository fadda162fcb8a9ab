/*
 * Custom alert dialog built from view_comm_dialog, with a title, a scrollable content text and
 * either one button or a left and right pair. Its views exist only after onCreate, which the
 * platform runs on the first show, so the setters that touch views must be called after show.
 * Builder keeps this order: it gathers texts and listeners in AlertParams, and create constructs
 * the dialog, shows it, and then pushes the stored values into the views. The button mode and the
 * title flag are fixed at construction, and onCreate sizes the content from the screen width
 * cached in CommandKeys.
 */
package com.pridavik.bar.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.utils.StringUtils;

public class MyAlertDialog extends AlertDialog {
    /**
     * 对话框按钮模式，singlebutton模式只显示一个按钮；doublebutton模式显示两个按钮
     */
    public enum DialogModle {
        singlebutton,
        doublebutton
    };

    private Context mContext;
    private View mLine,mDialogDoubleArea,mDialogSingleArea;
    private TextView mTitleTv, mContentTv;
    private Button mLeftB, mRightB, mSingleB;
    private View mDialogMain;
    /**
     * Defaults to true; only the three-argument constructor changes it, and false hides the title
     * row.
     */
    private boolean hasTitle = true;
    /**
     * initDialogModle treats a null mode like doublebutton.
     */
    private DialogModle dialogModle;

    private MyAlertDialog(Context context, int theme){
        super(context, R.style.dialog_style);
        mContext = context;
    }

    private MyAlertDialog(Context contex, DialogModle dialogModle, boolean hasTitle){
        super(contex, R.style.dialog_style);
        mContext = contex;
        this.dialogModle = dialogModle;
        this.hasTitle = hasTitle;

    }

    private MyAlertDialog(Context context, DialogModle dialogModle){
        super(context, R.style.dialog_style);
        mContext = context;
        this.dialogModle = dialogModle;
    }

    private MyAlertDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View main = inflater.inflate(R.layout.view_comm_dialog, null);

        // The screen is measured only when CommandKeys has no width yet, and that requires
        // mContext to be an Activity.
        if(CommandKeys.screenWidth<=0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            CommandKeys.screenWidth = dm.widthPixels;
            CommandKeys.screenHeight = dm.heightPixels;
        }
        int defaultContentWidth=CommandKeys.screenWidth;
        // Widths from 320 to 719 pixels lose 30 and all others lose 100, so 480 gives 450, 1080
        // gives 980 and 300 gives 200.
        if(CommandKeys.screenWidth<720&&CommandKeys.screenWidth>=320){
            defaultContentWidth=CommandKeys.screenWidth-30;
        }else{
            defaultContentWidth=CommandKeys.screenWidth-100;
        }

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                defaultContentWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A result of 0 or less, such as 100 - 100, falls back to MATCH_PARENT.
        if(contentParams.width <= 0){
            contentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        addContentView(main,contentParams);
        // initView looks up views in the content just added, so it must come after addContentView.
        initView();
    }

    private void initView() {
        mDialogMain = findViewById(R.id.dialog_main);
        mTitleTv = (TextView) findViewById(R.id.dialog_title);
        mContentTv = (TextView) findViewById(R.id.dialog_content);
        // The content text scrolls inside its own view when it is longer than the space it has.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLeftB = (Button) findViewById(R.id.dialog_leftbutton);
        mRightB = (Button) findViewById(R.id.dialog_rightbutton);
        mSingleB = (Button)findViewById(R.id.dialog_singlebutton);
        mDialogSingleArea = findViewById(R.id.dialog_single_bt);
        mDialogDoubleArea = findViewById(R.id.dialog_double_bt);
        mLine = findViewById(R.id.dialog_line);
        initDialogModle();
        // INVISIBLE keeps the space of the title and the line in the layout, unlike GONE.
        if(!hasTitle){
            mTitleTv.setVisibility(View.INVISIBLE);
            mLine.setVisibility(View.INVISIBLE);
        }
        // Default handler for the single button, a MyAlertDialogDismissListener bound to this
        // dialog; setSingleButton replaces it only when it is given a non-null listener.
        mSingleB.setOnClickListener(new MyAlertDialogDismissListener(this));
    }

    private void initDialogModle(){
        // Exactly one of the two button areas is visible, and any mode but singlebutton, including
        // null, shows the pair.
        if(dialogModle == DialogModle.singlebutton){
            mDialogSingleArea.setVisibility(View.VISIBLE);
            mDialogDoubleArea.setVisibility(View.GONE);
        }else{
            mDialogSingleArea.setVisibility(View.GONE);
            mDialogDoubleArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置对话框单个按钮
     */
    public void setSingleButton(int textId, View.OnClickListener listener) {
        mSingleB.setText(textId);
        if (listener != null) {
            mSingleB.setOnClickListener(listener);
        }
    }

    /**
     * 设置对话框单个按钮
     */
    public void setSingleButton(CharSequence text, View.OnClickListener listener) {
        mSingleB.setText(text);
        if (listener != null) {
            mSingleB.setOnClickListener(listener);
        }
    }

    /**
     * 设置对话框右下按钮
     */
    public void setRightButton(int textId, View.OnClickListener listener) {
        mRightB.setText(textId);
        // Unlike the single button, the listener is set even when it is null, which clears any
        // earlier listener.
        mRightB.setOnClickListener(listener);
    }

    /**
     * 设置对话框右下按钮
     */
    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        mRightB.setText(text);
        // Same rule as the int overload: a null listener is stored as given.
        mRightB.setOnClickListener(listener);
    }

    /**
     * 设置对话框左下按钮
     */
    public void setLeftButton(int textId, View.OnClickListener listener) {
        mLeftB.setText(textId);
        mLeftB.setOnClickListener(listener);
    }

    /**
     * 设置对话框左下按钮
     */
    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        mLeftB.setText(text);
        mLeftB.setOnClickListener(listener);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int titleId) {
        // Overrides the platform title so that the text goes to the layout's own title view;
        // mTitleTv is set in initView, so this works only after the dialog has been shown.
        mTitleTv.setText(titleId);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * 设置对话框内容
     */
    public void setContent(int textId) {
        // mContentTv also comes from initView, so content can only be set after the first show.
        mContentTv.setText(textId);
    }

    /**
     * 设置对话框内容
     */
    public void setContent(CharSequence text) {
        mContentTv.setText(text);
    }

    /**
     * Collects dialog settings without touching any view, so they can be set before the dialog
     * exists; create or show then applies them in the needed order.
     */
    public static class Builder {
        private AlertParams p = null;

        public Builder(Context context,DialogModle dialogModle) {
            p = new AlertParams();
            p.mContext = context;
            p.mDialogModle = dialogModle;
        }

        public Builder(Context context,DialogModle dialogModle,boolean hasTitle) {
            p = new AlertParams();
            p.mContext = context;
            p.mDialogModle = dialogModle;
            p.hasTitle = hasTitle;
        }

        public Builder setSingleButton(int textId,View.OnClickListener listener) {
            // The int overloads turn the resource into text through the context right away, so
            // only text is stored.
            p.mSingleButtonText = p.mContext.getText(textId);
            p.mSingleButtonListener = listener;
            return this;
        }

        public Builder setSingleButton(CharSequence text, View.OnClickListener listener) {
            p.mSingleButtonText = text;
            p.mSingleButtonListener = listener;
            return this;
        }

        public Builder setRightButton(int textId, View.OnClickListener listener) {
            p.mRightButtonText = p.mContext.getText(textId);
            p.mRightButtonListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            p.mRightButtonText = text;
            p.mRightButtonListener = listener;
            return this;
        }

        public Builder setLeftButton(int textId, View.OnClickListener listener) {
            p.mLeftButtonText = p.mContext.getText(textId);
            p.mLeftButtonListener = listener;
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            p.mLeftButtonText = text;
            p.mLeftButtonListener = listener;
            return this;
        }

        public Builder setTitle(int titleId) {
            p.mTitle = p.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            p.mTitle = title;
            return this;
        }

        public Builder setContent(int textId) {
            p.mContent = p.mContext.getText(textId);
            return this;
        }

        public Builder setContent(CharSequence text) {
            p.mContent = text;
            return this;
        }

        //创建自定义对话框
        public MyAlertDialog create() {
            MyAlertDialog dialog;
            // Only the three-argument constructor sets hasTitle; when a title is wanted, the
            // two-argument one keeps the default of true.
            if(!this.p.hasTitle){
                dialog = new MyAlertDialog(p.mContext,p.mDialogModle,p.hasTitle);
            }else{
                dialog = new MyAlertDialog(p.mContext,p.mDialogModle);
            }

            // Showing first runs onCreate and initView, so the views used by the setters below
            // exist.
            dialog.show();
            // The title goes through StringUtils.toStringOrEmpty, while the content and button
            // texts are passed on as stored.
            dialog.setTitle(StringUtils.toStringOrEmpty(p.mTitle));
            dialog.setContent(p.mContent);

            // Only the texts and listeners of the chosen mode are applied; those set for the other
            // mode stay unused.
            if(p.mDialogModle == DialogModle.singlebutton){
                dialog.setSingleButton(p.mSingleButtonText,p.mSingleButtonListener);
            }else{
                dialog.setLeftButton(p.mLeftButtonText, p.mLeftButtonListener);
                dialog.setRightButton(p.mRightButtonText, p.mRightButtonListener);
            }
            return dialog;
        }

        //显示自定义对话框
        public MyAlertDialog show(){
            // create already shows the dialog, so this gives the same result as create.
            MyAlertDialog dialog = this.create();
            return dialog;
        }
    }

    /**
     * Plain holder for the builder values until create; hasTitle defaults to true and the other
     * fields to null.
     */
    public static class AlertParams {
        public Context mContext;
        public CharSequence mTitle;
        public CharSequence mContent;
        public DialogModle mDialogModle;
        public CharSequence mLeftButtonText;
        public CharSequence mRightButtonText;
        public CharSequence mSingleButtonText;
        public boolean hasTitle = true;
        public View.OnClickListener mLeftButtonListener;
        public View.OnClickListener mRightButtonListener;
        public View.OnClickListener mSingleButtonListener;
    }
}
