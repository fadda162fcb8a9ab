/*
 * Lets the user edit a phone number, pre-filled from the "phone" extra, and hands it back to the
 * caller. The title bar's next button checks the text and, if it passes, returns it as "phone"
 * with result code 3 and closes.
 */
package com.pridavik.bar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;

public class OrderPhoneActivity extends BaseActivity implements View.OnClickListener
{
    private EditText phoneEt;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_phone);

        this.initTitleBar();
    }

    private void initTitleBar()
    {
        this.setTitle2(activity.getString(R.string.order_input_phone));
        this.setReturnButtonVisible(true);
        this.setNextButtonVisible(true);
        this.setNextButtonText(activity.getString(R.string.ok));
        this.setNextClickListener(this);
        phoneEt = (EditText)this.findViewById(R.id.activity_bar_phone_content_et);

        if(getIntent() != null)
        {
            // A missing extra becomes an empty field rather than null.
            phone = StringUtils.trimNullToEmpty(getIntent().getStringExtra("phone"));
            phoneEt.setText(phone);
        }

    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.nav_top_next_btn:
                phone = phoneEt.getText().toString();
                // Empty input shows the missing-number toast, and input failing
                // StringUtils.isPhoneNumber shows the format error. Only text passing both checks
                // is returned.
                if(StringUtils2.isNotEmpty(phone))
                {
                    if(!StringUtils.isPhoneNumber(phone))
                    {
                        ToastUtils.show(activity, activity.getString(R.string.t1010_error_phone));
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        // Result code 3 is used rather than RESULT_OK, so the caller must test for
                        // 3 to read "phone".
                        this.setResult(3, intent);
                        this.finish();
                    }
                }
                else
                {
                    ToastUtils.show(activity, activity.getString(R.string.t1014_null_phone_num));
                }
                break;

            default:
                break;
        }
    }

}
