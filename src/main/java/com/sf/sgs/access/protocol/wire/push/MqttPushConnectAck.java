/*
 * Reply to a connect request, sent as a CONNACK-type wire message. The variable header is version
 * and messageId. The payload is returnCode, then channelId only when version is not VERSION, then
 * resultJson, and the buffer constructor mirrors that branch.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

public class MqttPushConnectAck extends MqttWireMessage {

	private static final long serialVersionUID = 4594321118972168245L;

	/**
	 * Outgoing acks default to VERSION2 and so include channelId; setVersion(VERSION) must be
	 * called before encoding to get the shorter layout.
	 */
	private byte version = VERSION2;
	// 处理状态
	private int returnCode;
	// 通道ID
	private String channelId;
	// 结果信息（json）
	private String resultJson;

	public MqttPushConnectAck(long messageId) {
		super(MESSAGE_TYPE_CONNACK);
		this.messageId = messageId;
	}

	public MqttPushConnectAck(ByteBuffer buf) throws MqttException {
		super(MESSAGE_TYPE_CONNACK);
		this.version = buf.get();
		this.messageId = buf.getLong();
		returnCode = buf.getInt();
		// Both layouts put returnCode first, so it is read before the branch. With a received
		// VERSION byte no channelId is read and the field stays null.
		if (version == VERSION) {
			resultJson = byteToString(buf);
		} else {
			channelId = byteToString(buf);
			resultJson = byteToString(buf);
		}
	}

	@Override
	protected byte[] encodeVariableHeader() throws MqttException {
		return objectsToByte(version, messageId);
	}

	@Override
	public byte[] encodePayload() {
		if (version == VERSION) {
			return objectsToByte(returnCode, resultJson);
		}
		return objectsToByte(returnCode, channelId, resultJson);
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
