/*
 * Starts push under CMD_PUSH_START with an empty variable header. At VERSION the payload is empty;
 * at any other version it holds appId followed by channelId.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 启动 push
 */
public class MqttPushStart extends MqttExpandRoot {

	private static final long serialVersionUID = -3889907767207611890L;

	private int appId;
	private String channelId;

	public MqttPushStart() {
		super(CMD_PUSH_START);
	}

	public MqttPushStart(long messageId) {
		super(CMD_PUSH_START, messageId);
	}

	public MqttPushStart(ByteBuffer buf) {
		super(CMD_PUSH_START, buf);
		// Decoding reads appId and channelId only when version equals VERSION2. For any other
		// version they keep their defaults, 0 and null, and no payload bytes are consumed here.
		if (version == VERSION2) {
			appId = buf.getInt();
			channelId = byteToString(buf);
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
