// Stand-in for the IM SDK's voice message (io.rong.message).
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class VoiceMessage extends RongIMClient.MessageContent {

	private final int duration;

	public VoiceMessage(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}
}
