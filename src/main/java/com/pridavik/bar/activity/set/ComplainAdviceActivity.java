/*
 * Collects complaint or advice text and submits it. The confirm button calls onClick, which reads
 * the edit text. When the text is non-empty, onClick calls initTitleViews, which sends it as
 * "content" through ComplainAdviceHandler, and the handler closes the screen after a successful
 * reply. An empty entry only shows a tip and sends nothing.
 */
package com.pridavik.bar.activity.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ComplainAdviceActivity extends BaseActivity implements View.OnClickListener {

    private String content;

    private EditText contentEdit;

    /**
     * Takes this activity as both owner and context, and finishes it after a successful submit.
     */
    HttpHandler requestHandler = new ComplainAdviceHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_advice);
        initTitleBar();
    }

    private void initTitleBar() {
        setTitle2(activity.getString(R.string.setting_complain));
        setReturnButtonVisible(true);
        setNextButtonVisible(true);
        setNextButtonText(activity.getString(R.string.ok));
        setNextClickListener(this);

        contentEdit = (EditText) findViewById(R.id.activity_complain_advice_content_et);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_top_next_btn:
                // initTitleViews reads the text again, so the value stored here is replaced before
                // sending.
                content = contentEdit.getText().toString();
                if (StringUtils2.isNotEmpty(content)) {
                    initTitleViews();
                } else {
                    ToastUtils.showTip(activity, activity.getString(R.string.setting_complain_info));
                }
                break;

            default:
                break;
        }
    }

    private void initTitleViews() {

        // Empty text shows a message and sends no request. This is the same check onClick makes.
        if (StringUtils2.isEmpty(contentEdit.getText().toString())) {
            ToastUtils.showMessage(activity, activity.getString(R.string.setting_complain_info));
        } else {

            content = contentEdit.getText().toString();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("content", content));
            requestHandler.setShow(true);
            RequestCommand.getInstance().requestComplainAdvice(activity, requestHandler,
                    nameValuePairs, true);
        }
    }

}
