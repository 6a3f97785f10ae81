/*
 * Reply to a message-ID confirmation; it only supplies CMD_PUSH_CONFIRM_ACK and leaves message ID
 * handling, encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * @Description: 提交推送消息ID列表的应答
 */
public class MqttPushConfirmAck extends MqttPushRootAck {

	private static final long serialVersionUID = -4944333876419892153L;

	public MqttPushConfirmAck(long messageId) {
		super(CMD_PUSH_CONFIRM_ACK, messageId);
	}

	public MqttPushConfirmAck(ByteBuffer buf) {
		super(CMD_PUSH_CONFIRM_ACK, buf);
	}

}
