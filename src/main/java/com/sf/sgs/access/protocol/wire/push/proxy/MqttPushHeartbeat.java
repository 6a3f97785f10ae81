/*
 * Push heartbeat carrying an app id and a channel ids string after the version byte, with an empty
 * payload.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 推送-心跳
 * 
 */
public class MqttPushHeartbeat extends MqttExpandRoot {

	private static final long serialVersionUID = -3889907767207611890L;

	/**
	 * 应用ID
	 */
	private int appId;

	/**
	 * 通道ID
	 */
	private String channelIds;

	public MqttPushHeartbeat() {
		super(CMD_PUSH_HEARTBEAT);
	}

	public MqttPushHeartbeat(ByteBuffer buffer) {
		super(CMD_PUSH_HEARTBEAT, buffer);
		// Unlike the other push messages, these fields are read for every version, directly after
		// the version byte.
		this.appId = buffer.getInt();
		this.channelIds = byteToString(buffer);
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		// Both fields go in the variable header in the order the buffer constructor reads them;
		// the payload stays empty.
		return objectsToByte(appId, channelIds);
	}

	@Override
	protected byte[] encodeExpandPayload() {
		return EMPTY_BYTE;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getChannelIds() {
		return channelIds;
	}

	public void setChannelIds(String channelIds) {
		this.channelIds = channelIds;
	}
}
