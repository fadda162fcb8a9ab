/*
 * Handles the end of a social share. For platforms other than email and SMS it shows a success or
 * failure toast, and in every case it then dismisses the share board.
 */
package com.pridavik.bar.view.popupWindow;

import com.pridavik.bar.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享监听器
 */
class ShareListener implements SocializeListeners.SnsPostListener {
	final CustomShareBoard board;

	ShareListener(CustomShareBoard shareBoard) {
		board = shareBoard;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		// Email and SMS results get no toast.
		if (platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.SMS) {
			if (stCode == 200)
				ToastUtils.showToast(board.mActivity, "分享成功！");
			else {
				String errorMsg = "";
				// -101 adds a not-authorized note to the failure text.
				if (stCode == -101)
					errorMsg = "没有授权";
				// Failures with these four codes show no toast.
				if (stCode != 40000 && stCode != 4000 && stCode != 5016
						&& stCode != 10086)
					ToastUtils.showLongToast(board.mActivity, "分享失败[" + stCode + "] "
									+ errorMsg);
			}
		}
		board.dismiss();
	}
}
