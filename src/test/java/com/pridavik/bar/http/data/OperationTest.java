package com.pridavik.bar.http.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.BaseEntity;
import com.pridavik.bar.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Operation.packJson: result code first, then the entity, as HttpConnectionUtils hands it the body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperationTest {

	private static Command command(String json) {
		Command command = new Command(CommandKeys.USER_LOGIN, null);
		command.jsonStr = json;
		command._code = Command.SUCCESS;
		command._context = RuntimeEnvironment.getApplication();
		command._cmdClass = UserInfo.class;
		command.operationType = Operation.json_target;
		return command;
	}

	@Test
	public void unreadableBodyIsReportedAsTimeout() {
		Command command = command("<html>502 Bad Gateway</html>");
		Message msg = Operation.getInstance().packJson(command);
		assertEquals(CommandKeys.USER_LOGIN, msg.what);
		assertEquals(Command.FAILURE, command._isSuccess);
		assertEquals(Operation.timeout_code, command._stateCode);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.e1001_net_timeout), command._resData);
	}

	@Test
	public void serverErrorStillGivesTheEntityWithItsMessage() {
		// HttpHandler toasts errorMsg, so the entity must arrive even when errorCode is not "0"
		Command command = command("{\"errorCode\":\"1002\",\"errorMsg\":\"密码错误\",\"unknownField\":1}");
		Operation.getInstance().packJson(command);
		assertEquals(Command.SUCCESS, command._isSuccess);
		assertTrue(command._resData instanceof UserInfo);
		assertEquals("1002", ((BaseEntity) command._resData).getErrorCode());
		assertEquals("密码错误", ((BaseEntity) command._resData).getErrorMsg());
		assertNull(((UserInfo) command._resData).getMember());
	}
}
