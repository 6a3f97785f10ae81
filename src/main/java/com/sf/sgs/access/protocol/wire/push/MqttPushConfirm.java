/*
 * Confirms pushed messages under CMD_PUSH_CONFIRM by carrying a messageIds string. The variable
 * header is empty. The payload is just messageIds at VERSION, or appId, channelId and messageIds
 * at any other version, and decoding must read those fields in the order encodeExpandPayload
 * writes them.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 提交推送消息ID列表
 */
public class MqttPushConfirm extends MqttExpandRoot {

	private static final long serialVersionUID = 7742139174621124493L;

	private int appId;
	private String channelId;
	/**
	 * Sent as one string field; its inner format is neither built nor parsed in this class.
	 */
	private String messageIds;

	public MqttPushConfirm() {
		super(CMD_PUSH_CONFIRM);
	}

	public MqttPushConfirm(long messageId) {
		super(CMD_PUSH_CONFIRM, messageId);
	}

	public MqttPushConfirm(ByteBuffer buf) {
		super(CMD_PUSH_CONFIRM, buf);
		// version here is the value held after the parent constructor has read from buf.
		if (version == VERSION) {
			messageIds = byteToString(buf);
		} else {
			appId = buf.getInt();
			channelId = byteToString(buf);
			messageIds = byteToString(buf);
		}
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		return EMPTY_BYTE;
	}

	@Override
	protected byte[] encodeExpandPayload() {
		if (version == VERSION) {
			return objectsToByte(messageIds);
		}
		return objectsToByte(appId, channelId, messageIds);
	}

	public String getMessageIds() {
		return messageIds;
	}

	public void setMessageIds(String messageIds) {
		this.messageIds = messageIds;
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
