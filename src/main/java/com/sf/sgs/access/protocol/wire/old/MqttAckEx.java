/*
 * Acknowledgement variant that puts a version string before the return code and sends the result
 * string with a 4-byte length prefix. That prefix lets results longer than 32767 bytes fit, unlike
 * MqttAck's short prefix.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

public abstract class MqttAckEx extends MqttExpand {

	private static final long serialVersionUID = 3604474160939523967L;

	private static String defaultVersion = "1";
	private int returnCode;
	private String resultJson;

	public MqttAckEx(int command) {
		super(command);
	}

	/**
	 * Reads message id, version string, return code and 4-byte-prefixed result, in that order; the
	 * command byte was already consumed by the decoder.
	 */
	public MqttAckEx(int command, ByteBuffer buf) {
		super(command, buf.getLong());
		mqver = byteToString(buf);
		returnCode = buf.get();
		resultJson = byteToStringEx(buf);
	}

	protected abstract byte[] encodeExpandAckVariableHeader();

	protected abstract byte[] encodeExpanAckdPayload();

	protected byte[] encodeExpandVariableHeader() {

		// The version is reset to the default on each encode, so a value decoded from a peer is
		// not sent back.
		this.mqver = defaultVersion;
		byte[] headers = encodeExpandAckVariableHeader();
		byte[] versionBytes = stringToByte(mqver);

		ByteBuffer buf = ByteBuffer.allocate(1 + versionBytes.length + headers.length);
		buf.put(versionBytes);
		buf.put((byte) returnCode);
		buf.put(headers);
		buf.flip();
		return buf.array();

	}

	public byte[] encodeExpandPayload() {
		byte[] payloads = encodeExpanAckdPayload();
		byte[] resultJsonBytes = stringToByteEx(resultJson);
		ByteBuffer buf = ByteBuffer.allocate(payloads.length + resultJsonBytes.length);
		buf.put(payloads);
		buf.put(resultJsonBytes);
		buf.flip();
		return buf.array();
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

}
