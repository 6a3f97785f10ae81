/*
 * Result notice for push-style commands. The command is passed in because decodeExpand routes
 * CMD_PUSH_ACK, CMD_CH_ENV_ACK and CMD_UP_IP_LIST_ACK here. After MqttAck reads its part,
 * resultJson follows as a string with a 2-byte prefix; the encode hooks add no bytes.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

/**
 * 推送消息结果通知
 * */
public class MqttPushAck extends MqttAck {
	

	private static final long serialVersionUID = 8501971574395636080L;

	public MqttPushAck(int command) {
        super(command);
    }
	
	public MqttPushAck(int command, final ByteBuffer buf) {
        super(command, buf);
        this.resultJson = byteToString(buf);
    }
	
	@Override
	protected byte[] encodeExpandAckVariableHeader() {
		return new byte[0];
	}

	@Override
	protected byte[] encodeExpanAckPayload() {
		return new byte[0];
	}

}
