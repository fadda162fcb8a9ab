/*
 * Receives the user detail response for the personal fragment and fills its profile views with the
 * name, maxim, collect, activity and coupon counts, and the head image. The parsed detail and its
 * member are stored on the fragment as userDetailInfo and user before any view is set, so other
 * code can read them afterwards.
 */
package com.pridavik.bar.fragment;

import android.content.Context;

import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.entity.UserDetailInfo;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.image.AsynImageLoader;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

class PersonalDetailHandler extends HttpHandler {

    final PersonalFragment fragment;

    PersonalDetailHandler(PersonalFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void succeed(Object object) {
        Command command = (Command) object;
        // A null command returns before the base handler's succeed runs.
        if (command == null) {
            return;
        } else {
            super.succeed(object);
            // Only the user detail command with status 1 or -2 fills the views; other commands and
            // statuses get only the base handler's processing.
            if (command._cmdKey == CommandKeys.USER_DETAIL
                    && (command._isSuccess == 1 || command._isSuccess == -2)) {
                if (command._resData != null) {

                    fragment.userDetailInfo = (UserDetailInfo) command._resData;
                    fragment.user = fragment.userDetailInfo.getMember();

                    if (fragment.user != null) {

                        // An empty nick name falls back to the user name.
                        if (StringUtils2.isEmpty(fragment.user.getNickName())) {
                            fragment.nameTv.setText(StringUtils.trimNullToEmpty(fragment.user.getUsername()));
                        } else {
                            fragment.nameTv.setText(StringUtils.trimNullToEmpty(fragment.user.getNickName()));
                        }

                        fragment.moodTv.setText(StringUtils.trimNullToEmpty(fragment.user.getMaxim()));
                        // Appending an empty string turns the int into text, because setText with
                        // a bare int would be read as a resource id.
                        fragment.favouriteTv.setText(StringUtils.toIntOrZero(fragment.user.getCollectSum()) + "");
                        fragment.eventsTv.setText(StringUtils.toIntOrZero(fragment.user.getActivitySum()) + "");
                        fragment.couponsTv.setText(StringUtils.toIntOrZero(fragment.user.getCouponSum()) + "");
                        // The head image URL is built with argument 2 and loaded asynchronously
                        // into coverIv.
                        AsynImageLoader.getInsatnce(fragment.context).showImageAsyn(fragment.coverIv, CommonUtil.buildImageUrl(fragment.user.getHeadUrl(), 2));
                    }
                }
            }
        }
    }
}
