/*
 * Single shared ping response, encoded from an empty header and an empty payload. The first encode
 * stores the bytes and later calls return that same array, so a caller that changed it would
 * change every later response. Decode time is always the current clock.
 */
package com.sf.sgs.access.protocol.wire;

public class MqttPingResp extends MqttWireMessage {

	private static final long serialVersionUID = 1214542150308131033L;

	public static final MqttPingResp instance = new MqttPingResp();

	private MqttPingResp() {
		super(MESSAGE_TYPE_PINGRESP);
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
		return "ping-resp";
	}
	
	@Override
	public long getDecodeTime() {
		return System.currentTimeMillis();
	}

}
