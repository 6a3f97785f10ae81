/*
 * Stops push under CMD_PUSH_STOP with an empty variable header. At VERSION the payload is empty;
 * at any other version it holds appId followed by channelId.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 停止 push
 */
public class MqttPushStop extends MqttExpandRoot {

	private static final long serialVersionUID = 1398583799352129976L;

	private int appId;
	private String channelId;

	public MqttPushStop() {
		super(CMD_PUSH_STOP);
	}

	public MqttPushStop(long messageId) {
		super(CMD_PUSH_STOP, messageId);
	}

	public MqttPushStop(ByteBuffer buf) {
		super(CMD_PUSH_STOP, buf);
		// Decoding reads appId and channelId only when version equals VERSION2. For any other
		// version they keep their defaults, 0 and null, and nothing more is read from buf.
		if (version == VERSION2) {
			this.appId = buf.getInt();
			this.channelId = byteToString(buf);
		}
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		return EMPTY_BYTE;
	}

	@Override
	protected byte[] encodeExpandPayload() {
		if (version == VERSION) {
			return EMPTY_BYTE;
		}
		return objectsToByte(appId, channelId);
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
