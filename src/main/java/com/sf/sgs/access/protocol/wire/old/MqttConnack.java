/*
 * Connection reply. Its variable header is a single flag byte, and its payload is a return code
 * byte followed by a short-prefixed result string.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.MqttException;

import java.nio.ByteBuffer;

public class MqttConnack extends MqttWireMessage {

	private static final long serialVersionUID = 4594321118972168245L;

	private int returnCode;
	private String result;

	public MqttConnack() {
		super(MESSAGE_TYPE_CONNACK);
	}

	public MqttConnack(ByteBuffer buf) throws MqttException {
		super(MESSAGE_TYPE_CONNACK);
		// Skips the flag byte that encodeVariableHeader writes as 1.
		buf.get();
		this.returnCode = buf.get();
		// Null when no bytes remain after the return code.
		this.result = byteToString(buf);
	}

	public int getReturnCode() {
		return returnCode;
	}

	@Override
	protected byte[] encodeVariableHeader() throws MqttException {

		byte[] connectFlag = new byte[1];
		connectFlag[0] = 1;
		return connectFlag;
	}

	@Override
	public byte[] encodePayload() {
		byte[] resultBytes = stringToByte(result);

		ByteBuffer buf = ByteBuffer.allocate(1 + resultBytes.length);
		buf.put((byte) returnCode);
		buf.put(resultBytes);
		buf.flip();
		return buf.array();
	}

	/**
	 * Builds the body only, header then payload, without the type byte and length prefix that
	 * encode adds.
	 */
	protected byte[] doEncode() {
		byte[] headerBytes = encodeVariableHeader();
		byte[] payloadBytes = encodePayload();
		ByteBuffer buf = ByteBuffer.allocate(headerBytes.length + payloadBytes.length);
		buf.put(headerBytes);
		buf.put(payloadBytes);
		buf.flip();
		return buf.array();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

}
