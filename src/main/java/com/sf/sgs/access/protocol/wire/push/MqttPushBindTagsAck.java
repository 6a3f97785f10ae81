/*
 * Acknowledgement for a tag binding; it only supplies CMD_PUSH_BIND_TAGS_ACK and leaves message ID
 * handling, encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushBindTagsAck extends MqttPushRootAck {

	private static final long serialVersionUID = -3077398932335648107L;

	public MqttPushBindTagsAck(long messageId) {
		super(CMD_PUSH_BIND_TAGS_ACK, messageId);
	}

	public MqttPushBindTagsAck(ByteBuffer buf) {
		super(CMD_PUSH_BIND_TAGS_ACK, buf);
	}

}
