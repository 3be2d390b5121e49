// Stand-in for the share SDK's shared-content entity (com.umeng.socialize.bean): what the service was given to share.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {

	public String content;
	public UMImage image;
}
