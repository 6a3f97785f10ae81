/*
 * Reply to a push stop; it only supplies CMD_PUSH_STOP_ACK and leaves message ID handling,
 * encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushStopAck extends MqttPushRootAck {

	private static final long serialVersionUID = 3148038939015368484L;

	public MqttPushStopAck(long messageId) {
		super(CMD_PUSH_STOP_ACK, messageId);
	}

	public MqttPushStopAck(ByteBuffer buf) {
		super(CMD_PUSH_STOP_ACK, buf);
	}

}
