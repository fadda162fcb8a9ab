/*
 * Static about screen: onCreate loads the about layout, then initTitleBar sets the title from
 * setting_about, shows the return button and looks up the info text view.
 */
package com.pridavik.bar.activity.set;

import android.os.Bundle;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;

public class AboutAppActivity extends BaseActivity {

    private TextView appInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        initTitleBar();
    }

    private void initTitleBar() {
        setTitle2(activity.getString(R.string.setting_about));
        setReturnButtonVisible(true);

        appInfoText = (TextView) findViewById(R.id.activity_about_app_tv);
    }

}
