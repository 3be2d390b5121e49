/*
 * Subclassing Gson's TypeToken keeps the generic type List<UserInfoBean> available at runtime, so
 * parsed elements become UserInfoBean objects rather than untyped maps.
 */
package com.normelor.colourmedia.ewifi.activity;

import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 邀请用户列表的解析类
 *
 */
class InvitationUserListTypeToken extends TypeToken<List<UserInfoBean>> {
    final InvitationActivity activity;

    InvitationUserListTypeToken(InvitationActivity activity) {
        this.activity = activity;
    }
}
