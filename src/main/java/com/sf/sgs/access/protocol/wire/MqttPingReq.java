/*
 * One shared ping request with an empty variable header and payload. encode runs the base encoding
 * once and afterwards returns the same cached array. The trace id is fixed, and the decode time is
 * read fresh from the clock rather than stored.
 */
package com.sf.sgs.access.protocol.wire;

public class MqttPingReq extends MqttWireMessage {

	public static final MqttPingReq instance = new MqttPingReq();
	private static final long serialVersionUID = -5229621637400325780L;

	private MqttPingReq() {
		super(MESSAGE_TYPE_PINGREQ);
	}

	private byte[] cache = null; // 对此消息编码缓存

	public byte[] encode() throws Exception {
		// 缓存加速
		if (cache == null)
			cache = super.encode();
		return cache;
	}

	@Override
	protected byte[] encodeVariableHeader() {
		return new byte[0];
	}

	@Override
	protected byte[] encodePayload() {
		return new byte[0];
	}

	public String getTraceId() {
		return "ping-req";
	}

	@Override
	public long getDecodeTime() {
		return System.currentTimeMillis();
	}

}
