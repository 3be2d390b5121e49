// Stand-in for the share SDK's platform enum (com.umeng.socialize.bean).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL, GENERIC
}
