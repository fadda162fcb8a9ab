package com.pridavik.bar.activity.user;

import static com.pridavik.bar.activity.user.AccountJobsTest.open;
import static com.pridavik.bar.activity.user.AccountJobsTest.started;
import static com.pridavik.bar.activity.user.AccountJobsTest.toast;
import static com.pridavik.bar.activity.user.AccountJobsTest.type;
import static com.pridavik.bar.activity.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.pridavik.bar.MediaPhotos;
import com.pridavik.bar.EventsScreens;
import com.pridavik.bar.R;
import com.pridavik.bar.ServerRule;
import com.pridavik.bar.activity.MainActivity;
import com.pridavik.bar.activity.bar.BarDetalisActivity;
import com.pridavik.bar.activity.url.URLSchemaActivity;
import com.pridavik.bar.application.ZooApplication;
import com.pridavik.bar.activity.photo.ChoiceImageGridActivity;
import com.pridavik.bar.activity.sale.RedPacketActivity;
import com.pridavik.bar.activity.set.AboutAppActivity;
import com.pridavik.bar.activity.set.ComplainAdviceActivity;
import com.pridavik.bar.activity.set.SettingActivity;
import com.pridavik.bar.command.AppPrefs;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile jobs of a newly registered member against the server stand-in, from the main screen the
 * app goes on to and its personal tab's rows: the name edited, a photo uploaded and deleted, a
 * suggestion sent, logging out; the about screen from the personal tab's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void theNewMemberRenamesHimself() throws Exception {
		MainActivity main = AccountJobsTest.registeredPersonalTab("secret1");
		final UserDetailActivity detail = detail(main);
		detail.findViewById(R.id.activity_user_detail_one_rl).performClick();
		Intent toAlter = started();
		UserNameAlterActivity alter = Robolectric.buildActivity(UserNameAlterActivity.class, toAlter).setup().get();
		type(alter, R.id.activity_username_alter_content_et, "");
		alter.findViewById(R.id.nav_top_next_btn).performClick();
		assertEquals(alter.getString(R.string.user_input_nick_hint), toast());
		type(alter, R.id.activity_username_alter_content_et, "夜猫子");
		alter.findViewById(R.id.nav_top_next_btn).performClick();
		shadowOf(detail).receiveResult(toAlter, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
		assertEquals("夜猫子", ((TextView) detail.findViewById(R.id.activity_user_detail_nickname_tv)).getText().toString());

		detail.findViewById(R.id.nav_top_next_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(detail.getString(R.string.success));
			}
		});
		// 服务器上的资料已改
		assertEquals("夜猫子", detail(main).detailInfo.getMember().getNickName());
	}

	@Test
	public void pullingUpForMoreRedPacketsKeepsTheFirstPage() throws Exception {
		AccountJobsTest.registeredPersonalTab("secret1").findViewById(R.id.fragment_personal_four_rl).performClick();
		final PullToRefreshListView list = (PullToRefreshListView) open(RedPacketActivity.class).findViewById(R.id.activity_choice_red_packet_lv);
		waitFor(() -> EventsScreens.rows(list).size() == 2);
		// the new member's two red packets, three a page: the next pages are empty
		EventsScreens.pullUpPastTheLastPageKeepsTheRows(list);
	}

	@Test
	public void aPhotoIsUploadedToTheAlbumAndDeleted() throws Exception {
		detail(AccountJobsTest.registeredPersonalTab("secret1")).findViewById(R.id.activity_user_detail_six_rl).performClick();
		final UserPhotoActivity album = open(UserPhotoActivity.class);
		// 拍照取消：不上传空照片
		album.findViewById(R.id.activity_user_photo_upload_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_usericon_camera_pic).performClick();
		shadowOf(album).receiveResult(started(), Activity.RESULT_CANCELED, null);
		EventsScreens.waitForAnswers();
		assertEquals(0, album.adapter.getCount());
		assertFalse(ShadowToast.showedToast(album.getString(R.string.photo_upload_success)));

		album.findViewById(R.id.activity_user_photo_upload_tv).performClick();
		Dialog from = ShadowDialog.getLatestDialog();
		from.findViewById(R.id.dialog_usericon_album_pic).performClick();
		Intent toPicker = started();
		assertEquals(ChoiceImageGridActivity.class.getName(), toPicker.getComponent().getClassName());

		// 相册里有一张照片；选图页点一下就交回它
		MediaPhotos.load(new String[] { "7", "1", "Camera", MediaPhotos.jpeg("picked", 8) });
		ChoiceImageGridActivity picker = Robolectric.buildActivity(ChoiceImageGridActivity.class, toPicker).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, shadowOf(picker).getResultCode());
		shadowOf(album).receiveResult(toPicker, 10, shadowOf(picker).getResultIntent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(album.getString(R.string.photo_upload_success)) && album.adapter.getCount() == 1;
			}
		});

		album.findViewById(R.id.activity_user_photo_delete_tv).performClick();
		assertEquals(album.getString(R.string.photo_choice_delete_hint), toast());
		album.findViewById(R.id.activity_user_photo_edit_tv).performClick();
		album.findViewById(R.id.activity_user_photo_choice_all_tv).performClick();
		album.findViewById(R.id.activity_user_photo_delete_tv).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(album.getString(R.string.delete_success)) && album.adapter.getCount() == 0;
			}
		});
	}

	@Test
	public void anEmptySuggestionIsRefusedAndAWrittenOneSent() throws Exception {
		settings(AccountJobsTest.registeredPersonalTab("secret1")).findViewById(R.id.activity_setting_complain_rl).performClick();
		final ComplainAdviceActivity screen = open(ComplainAdviceActivity.class);
		screen.findViewById(R.id.nav_top_next_btn).performClick();
		assertEquals(screen.getString(R.string.setting_complain_info), toast());
		type(screen, R.id.activity_complain_advice_content_et, "音乐太吵了");
		screen.findViewById(R.id.nav_top_next_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(screen.getString(R.string.submit_sucess));
			}
		});
	}

	@Test
	public void loggingOutAsksFirstThenForgetsTheAccountAndLeavesChat() throws Exception {
		SettingActivity settings = settings(AccountJobsTest.registeredPersonalTab("secret1"));
		settings.findViewById(R.id.activity_setting_three_rl).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.user_exit_info), ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
		confirm.findViewById(R.id.dialog_rightbutton).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("", AppPrefs.getUserAcct(RuntimeEnvironment.getApplication()));
		assertFalse(EMChatManager.getInstance().isConnected());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void thePersonalTabShowsTheLoggedInMember() throws Exception {
		UserLoginActivity login = AccountJobsTest.loginScreen();
		type(login, R.id.activity_user_login_phone_et, EventsScreens.ACCOUNT);
		type(login, R.id.activity_user_login_password_et, EventsScreens.PASSWORD);
		login.findViewById(R.id.activity_user_login_login_btn).performClick();
		final MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, started()).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.activity_main_tab_rg);
		tabs.check(tabs.getChildAt(tabs.getChildCount() - 1).getId());
		final String nick = ZooApplication.getInstance().getCurrentUser().getNickName();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView name = (TextView) main.findViewById(R.id.fragment_personal_two_name_tv);
				return name != null && name.isShown() && nick.equals(name.getText().toString());
			}
		});
	}

	@Test
	public void theAboutScreenShowsTheAppsNameAndVersion() throws Exception {
		MainActivity main = AccountJobsTest.main();
		AccountJobsTest.personalTab(main);
		settings(main).findViewById(R.id.activity_setting_one_rl).performClick();
		AboutAppActivity about = open(AboutAppActivity.class);
		String info = ((TextView) about.findViewById(R.id.activity_about_app_tv)).getText().toString();
		assertTrue(info, info.contains(about.getString(R.string.app_name))
				&& info.contains(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName));
	}

	@Test
	public void aBarLinkOpensTheBar() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("barhelper://bars?id=1"));
		link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0) == null ? null : link;
		assertTrue("the manifest routes the link", resolved != null);
		link.setClassName(RuntimeEnvironment.getApplication(), URLSchemaActivity.class.getName());
		Robolectric.buildActivity(URLSchemaActivity.class, link).setup();
		Intent bar = started();
		assertEquals(BarDetalisActivity.class.getName(), bar.getComponent().getClassName());
		assertEquals("1", bar.getStringExtra("barID"));
	}

	/** The member's detail as the personal tab's member row opens it, once loaded from the server. */
	private static UserDetailActivity detail(MainActivity main) throws Exception {
		main.findViewById(R.id.fragment_personal_two_rl).performClick();
		final UserDetailActivity detail = open(UserDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.detailInfo != null;
			}
		});
		return detail;
	}

	/** Settings as the personal tab's settings row opens it. */
	private static SettingActivity settings(MainActivity main) throws Exception {
		main.findViewById(R.id.fragment_personal_eight_rl).performClick();
		return open(SettingActivity.class);
	}
}
