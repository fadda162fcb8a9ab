/*
 * Settings screen with rows for about, update check, logout and complaints, each routed by
 * onClick. The update check sends a request through SettingHandler, and the reply comes back to
 * checkUpdate, which compares versions and may offer a download dialog. Logout asks for
 * confirmation first. The confirm listener calls initTitleBar to clear invitations and start the
 * chat logout, and the logout callback then completes the sign-out. dialog2 holds whichever of the
 * two dialogs was shown last, and the listener classes dismiss it through that field.
 */
package com.pridavik.bar.activity.set;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.user.UserLoginActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.db.InviteMessgeDao;
import com.pridavik.bar.entity.UpdateApp;
import com.pridavik.bar.entity.UpdateAppInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;
import com.pridavik.bar.utils.ToastUtils;
import com.pridavik.bar.view.dialog.MyAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout oneLayout;
    private RelativeLayout twoLayout;
    private RelativeLayout threeLayout;
    private RelativeLayout complainLayout;
    /**
     * The logout and update dialogs share this field. Each new dialog replaces the reference, and
     * the listeners and onDestroy dismiss whatever it holds at that moment.
     */
    MyAlertDialog dialog2;

    /**
     * Created in onCreate after the views. initTitleBar uses it to delete invitations before the
     * chat logout.
     */
    private InviteMessgeDao inviteDao;

    HttpHandler requestHandler = new SettingHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitleViews();
        inviteDao = new InviteMessgeDao(activity);
    }

    private void initTitleViews() {

        setReturnButtonVisible(true);
        setTitle2(activity.getString(R.string.user_settting));

        oneLayout = (RelativeLayout) findViewById(R.id.activity_setting_one_rl);
        complainLayout = (RelativeLayout) findViewById(R.id.activity_setting_complain_rl);
        twoLayout = (RelativeLayout) findViewById(R.id.activity_setting_two_rl);
        threeLayout = (RelativeLayout) findViewById(R.id.activity_setting_three_rl);

        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        complainLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The first switch handles about, update and logout. Its default sends anyone without a
        // current user to login with loginStart "4" and returns. Only after that does the second
        // switch open complaints. So a tap on the complaint row opens login when logged out and
        // ComplainAdviceActivity when logged in.
        switch (v.getId()) {

            case R.id.activity_setting_one_rl:
                startPageSimple(activity, AboutAppActivity.class);
                break;
            case R.id.activity_setting_two_rl:

                getAllViews();

                break;
            case R.id.activity_setting_three_rl:

                // Logout is offered only while a chat username is set; otherwise the tap does
                // nothing.
                if (StringUtils2.isNotEmpty(ZooApplication.getInstance().getChatUsername()))
                    logout();

                break;
            default:
                if (ZooApplication.getInstance().getCurrentUser() == null) {
                    Bundle bundle=new Bundle();
                    bundle.putString("loginStart","4");
                    startPage(activity, UserLoginActivity.class,bundle);
                    return;
                }

        }
        switch (v.getId()) {
            case R.id.activity_setting_complain_rl:

                startPageSimple(activity, ComplainAdviceActivity.class);
                break;

            default:
                break;
        }
    }

    private void logout() {

        dialog2 = new MyAlertDialog.Builder(this, MyAlertDialog.DialogModle.doublebutton)
                .setTitle(activity.getString(R.string.setting_exit))
                .setContent(activity.getString(R.string.user_exit_info))
                .setLeftButton(activity.getString(R.string.cancel), new LogoutCancelListener(this))
                .setRightButton(activity.getString(R.string.ok), new LogoutConfirmListener(this))
                .show();

    }

    /**
     * Deletes the stored invitations first, then starts the chat logout. LogoutCallback finishes the sign-out
     * only when the chat logout succeeds.
     */
    protected void initTitleBar() {
        inviteDao.deleteAllMessages();
        ZooApplication.getInstance().logout(new LogoutCallback(this));

    }

    /**
     * Asks for update info with "typee" "2". SettingHandler passes the reply to checkUpdate.
     */
    private void getAllViews() {
        requestHandler.setShow(true);
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("typee", "2"));

        RequestCommand.getInstance().requestUpdateApp(activity, requestHandler, pairs);
    }

    protected void checkUpdate(UpdateAppInfo ret) {
        if (ret != null && ret.getClientInfo() != null) {
            UpdateApp clientInfo = ret.getClientInfo();
            // Both values become BigDecimal from doubles, so compareTo matches a numeric
            // comparison. For example, current 3 and build number "4" give -1 and the dialog.
            // Equal values give 0 and the version_info message.
            double cVersion = CommandKeys.CURRENT_VERSION;
            double nVsersion = StringUtils.parseDoubleOrZero(clientInfo.getBuildNumber());
            BigDecimal currentVersion = new BigDecimal(cVersion);
            BigDecimal newVsersion = new BigDecimal(nVsersion);
            LogUtils.debug(activityName, "currentVersion.compareTo(newVsersion):" + currentVersion.compareTo(newVsersion));
            if (currentVersion.compareTo(newVsersion) < 0) {
                // The link is read now and handed to UpdateConfirmListener, which starts the
                // download service with it.
                final String downloadUrl = clientInfo.getLinkUrl();

                dialog2 = new MyAlertDialog.Builder(this, MyAlertDialog.DialogModle.doublebutton)
                        .setContent(clientInfo.getStrdesc())
                        .setTitle(
                                activity.getString(R.string.find_new_version) + " ： v"
                                        + clientInfo.getEdition())
                        .setLeftButton(activity.getString(R.string.cancel), new UpdateCancelListener(this))
                        .setRightButton(activity.getString(R.string.update_now), new UpdateConfirmListener(this, downloadUrl))
                        .show();

            } else {
                ToastUtils.showMessage(activity, activity.getString(R.string.version_info));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps an open dialog from outliving the activity's window.
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

}
