/*
 * Both encode hooks return empty arrays, so the frame is only the fixed header: the two bytes 0xC0
 * 0x00 that the tests expect.
 */
package com.sf.sgs.access.protocol.wire.old;

/**
 * 服务器PING请求. Type 12, with an empty variable header and payload.
 */
public class MqttPingReq extends MqttWireMessage {

	private static final long serialVersionUID = 3581626418069217014L;

	public MqttPingReq() {
		super(MESSAGE_TYPE_PINGREQ);
	}

	@Override
	protected byte[] encodeVariableHeader() {
		return new byte[0];
	}

	@Override
	protected byte[] encodePayload() {
		return new byte[0];
	}
}
