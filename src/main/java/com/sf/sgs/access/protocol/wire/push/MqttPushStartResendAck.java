/*
 * Reply to a push start resend; it only supplies CMD_PUSH_START_RESEND_ACK and leaves message ID
 * handling, encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushStartResendAck extends MqttPushRootAck {

	private static final long serialVersionUID = -7824149113891698199L;

	public MqttPushStartResendAck(long messageId) {
		super(CMD_PUSH_START_RESEND_ACK, messageId);
	}

	public MqttPushStartResendAck(ByteBuffer buf) {
		super(CMD_PUSH_START_RESEND_ACK, buf);
	}

}
