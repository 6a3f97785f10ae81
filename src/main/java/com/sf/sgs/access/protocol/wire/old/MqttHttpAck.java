/*
 * Response to an HTTP-style request. MqttAck reads its own part of the buffer, and then the
 * constructor reads resultJson as a string with a 2-byte length prefix; both encode hooks add no
 * bytes.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

/**
 * 转发http-接口请求响应
 * */
public class MqttHttpAck extends MqttAck {


	private static final long serialVersionUID = -1777351833659912150L;

	public MqttHttpAck() {
        super(CMD_HTTP_ACK);
    }

	public MqttHttpAck(final ByteBuffer buf) {
        super(CMD_HTTP_ACK, buf);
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
