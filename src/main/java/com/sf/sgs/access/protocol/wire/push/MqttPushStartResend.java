/*
 * Asks for a resend of the push start under CMD_PUSH_START_RESEND with an empty variable header.
 * At VERSION the payload is empty; at any other version it holds appId followed by channelId.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 重发启动 push 消息
 */
public class MqttPushStartResend extends MqttExpandRoot {

	private static final long serialVersionUID = 5664486868655735540L;

	private int appId;
	private String channelId;

	public MqttPushStartResend() {
		super(CMD_PUSH_START_RESEND);
	}

	public MqttPushStartResend(long messageId) {
		super(CMD_PUSH_START_RESEND, messageId);
	}

	public MqttPushStartResend(ByteBuffer buf) {
		super(CMD_PUSH_START_RESEND, buf);
		// Only a VERSION2 message has its appId and channelId read. For every other version they
		// stay at 0 and null and buf is left where the parent constructor stopped.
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
