/*
 * Reply to a push start; it only supplies CMD_PUSH_START_ACK and leaves message ID handling,
 * encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushStartAck extends MqttPushRootAck {

	private static final long serialVersionUID = -6453621411291485789L;

	public MqttPushStartAck(long messageId) {
		super(CMD_PUSH_START_ACK, messageId);
	}

	public MqttPushStartAck(ByteBuffer buf) {
		super(CMD_PUSH_START_ACK, buf);
	}

}
