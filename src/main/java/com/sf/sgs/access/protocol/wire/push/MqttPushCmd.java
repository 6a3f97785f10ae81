/*
 * Command message under CMD_PUSH_CMD that carries an action and its content. The action goes in
 * the expand variable header and the content in the expand payload. The buffer constructor reads
 * them back in that same order, with no dependence on version.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 指令消息，包含 action 与 content
 */
public class MqttPushCmd extends MqttExpandRoot {

	private static final long serialVersionUID = -2499416080388247215L;

	private String action;

	private String content;

	public MqttPushCmd() {
		super(CMD_PUSH_CMD);
	}

	public MqttPushCmd(long messageId) {
		super(CMD_PUSH_CMD, messageId);
	}

	public MqttPushCmd(ByteBuffer buf) {
		super(CMD_PUSH_CMD, buf);
		action = byteToString(buf);
		content = byteToString(buf);
	}

	@Override
	public byte[] encodeExpandVariableHeader() {
		return objectsToByte(action);
	}

	@Override
	public byte[] encodeExpandPayload() {
		return objectsToByte(content);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
