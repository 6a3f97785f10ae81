/*
 * Response to a push disconnect. It fixes the disconnect-ack command and leaves the return code,
 * channel id and result layout to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * 推送-通道断开-响应
 *
 */
public class MqttPushDisconnectAck extends MqttPushRootAck {
	private static final long serialVersionUID = 3980691861758753374L;

	public MqttPushDisconnectAck(long messageId) {
		super(CMD_PUSH_DISCONNECT_ACK, messageId);
	}
	
	public MqttPushDisconnectAck(ByteBuffer buffer) {
		super(CMD_PUSH_DISCONNECT_ACK, buffer);
	}
}
