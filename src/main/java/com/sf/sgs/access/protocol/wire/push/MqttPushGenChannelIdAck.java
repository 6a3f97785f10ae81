/*
 * Reply to a channelId request; it only supplies CMD_PUSH_GEN_CHANNELID_ACK and leaves message ID
 * handling, encoding and decoding to MqttPushRootAck.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

public class MqttPushGenChannelIdAck extends MqttPushRootAck {

	private static final long serialVersionUID = 5111225462111903127L;

	public MqttPushGenChannelIdAck(long messageId) {
		super(CMD_PUSH_GEN_CHANNELID_ACK, messageId);
	}

	public MqttPushGenChannelIdAck(ByteBuffer buf) {
		super(CMD_PUSH_GEN_CHANNELID_ACK, buf);
	}

}
