/*
 * With an empty variable header and payload, the encoded frame is only the type byte and a zero
 * remaining length, two bytes in all.
 */
package com.sf.sgs.access.protocol.wire.old;

/**
 * 服务器PING响应. Type 13, with an empty variable header and payload.
 */
public class MqttPingResp extends MqttWireMessage {

	private static final long serialVersionUID = -7432581049563028112L;

	public MqttPingResp() {
		super(MESSAGE_TYPE_PINGRESP);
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
