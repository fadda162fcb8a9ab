package com.pridavik.bar.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 按钮点击时缩小再还原的动画
 */
public class AnimUtils {
	public static final Animation clickAnim = createClickAnim();

	private static Animation createClickAnim() {
		ScaleAnimation anim = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(100);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		return anim;
	}
}
