/*
 * Acknowledgement for an alias binding; it only supplies CMD_PUSH_BIND_ALIAS_ACK and leaves
 * message ID handling, encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushBindAliasAck extends MqttPushRootAck {

	private static final long serialVersionUID = 6417983956070134639L;

	public MqttPushBindAliasAck(long messageId) {
		super(CMD_PUSH_BIND_ALIAS_ACK, messageId);
	}

	public MqttPushBindAliasAck(ByteBuffer buf) {
		super(CMD_PUSH_BIND_ALIAS_ACK, buf);
	}

}
