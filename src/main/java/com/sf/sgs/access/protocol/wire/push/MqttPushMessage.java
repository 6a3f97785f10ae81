/*
 * Carries one pushed message under CMD_PUSH_MESSAGE. After whatever MqttExpandRoot writes, the
 * variable header holds a one-byte type and a four-byte source, and the payload holds the content
 * string. The ByteBuffer constructor must read these fields in exactly the order the two encode
 * hooks write them.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 推送消息，包含消息类型、消息源应用与消息内容
 */
public class MqttPushMessage extends MqttExpandRoot {

	private static final long serialVersionUID = 2345187652873054031L;

	// 消息类型
	private byte messageType;
	// 消息源应用
	private int source;
	// 消息内容
	private String content;

	/**
	 * Builds an outgoing message under a caller-chosen ID; a round trip returns the same ID
	 * unchanged.
	 */
	public MqttPushMessage(long messageId) {
		super(CMD_PUSH_MESSAGE, messageId);
	}

	/**
	 * Reads messageType and source from the variable header, then content from the payload.
	 */
	public MqttPushMessage(ByteBuffer buf) {
		super(CMD_PUSH_MESSAGE, buf);
		// By this point the super constructor has already consumed the root fields, so the buffer
		// sits at the type byte.
		messageType = buf.get();
		source = buf.getInt();
		content = byteToString(buf);
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		// Order must stay byte, then int, to match the reads in the ByteBuffer constructor.
		return objectsToByte(messageType, source);
	}

	@Override
	protected byte[] encodeExpandPayload() {
		return objectsToByte(content);
	}

	public byte getMessageType() {
		return messageType;
	}

	public void setMessageType(byte messageType) {
		this.messageType = messageType;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
