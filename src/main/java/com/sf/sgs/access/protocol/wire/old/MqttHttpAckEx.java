/*
 * Variant of the HTTP response whose resultJson uses a 4-byte length prefix on both sides:
 * byteToStringEx when decoding and stringToByteEx in the overridden encodeExpandPayload. Results
 * longer than 65535 bytes therefore survive.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

/**
 * 转发http-接口请求响应
 * 119 : 0x77
 **/
public class MqttHttpAckEx extends MqttAck {
	
	
	private static final long serialVersionUID = -8276729122378270225L;

	public MqttHttpAckEx() {
		super(CMD_HTTP_ACK_EX);
	}
	
	public MqttHttpAckEx(final ByteBuffer buf) {
		super(CMD_HTTP_ACK_EX, buf);
		this.resultJson = byteToStringEx(buf);
	}
	
	@Override
	protected byte[] encodeExpandAckVariableHeader() {
		return new byte[0];
	}
	
	@Override
	protected byte[] encodeExpanAckPayload() {
		return new byte[0];
	}
	
	@Override
	public byte[] encodeExpandPayload() {
		byte[] payloads = encodeExpanAckPayload();
		// The ack payload placed first is empty, so the result is just the 4-byte length and the
		// UTF-8 bytes; a null resultJson yields zero bytes.
		byte[] resultJsons = stringToByteEx(resultJson);
		
		ByteBuffer buf = ByteBuffer.allocate(payloads.length + resultJsons.length);
		buf.put(payloads);
		buf.put(resultJsons);
		buf.flip();
		
		return buf.array();
	}
	
}
