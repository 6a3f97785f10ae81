/*
 * Push message announcing that a channel was disconnected. Its variable header adds nothing beyond
 * the parent's, and the app id and channel id ride in the payload, depending on the version byte.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 推送-通道断开
 *
 */
public class MqttPushDisconnect extends MqttExpandRoot {

	private static final long serialVersionUID = -3889907767207611890L;
	
	/**
	 * 应用ID
	 * 版本2
	 */
	private int appId;
	
	/**
	 * 通道ID
	 * 版本2
	 */
	private String channelId;
	
	public MqttPushDisconnect() {
		super(CMD_PUSH_DISCONNECT);
	}
	
	public MqttPushDisconnect(long messageId) {
		super(CMD_PUSH_DISCONNECT, messageId);
	}

	public MqttPushDisconnect(ByteBuffer buffer) {
		super(CMD_PUSH_DISCONNECT, buffer);
		// Only a VERSION2 frame carries app id and channel id; for other versions both keep their
		// defaults, 0 and null.
		if(version == VERSION2){
			this.appId = buffer.getInt();
			this.channelId = byteToString(buffer);
		}
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		return EMPTY_BYTE;
	}

	@Override
	protected byte[] encodeExpandPayload() {
		// The payload is empty for VERSION; any other version writes the app id and then the
		// channel id, the order the buffer constructor reads them.
		if(version == VERSION){
			return EMPTY_BYTE;
		}
		return objectsToByte(this.appId, this.channelId);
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
