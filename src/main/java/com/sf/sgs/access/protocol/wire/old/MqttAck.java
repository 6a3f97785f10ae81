/*
 * Base for expand acknowledgements that carry a one-byte return code after the message id.
 * Subclasses supply their own header and payload pieces. This class puts the return code in front
 * of that header and appends the short-prefixed result string after that payload.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

public abstract class MqttAck extends MqttExpand {

	private static final long serialVersionUID = 8364879380926084205L;
	protected int returnCode;
	protected String resultJson;

	public MqttAck(int command) {
		super(command);
	}

	public MqttAck(int command, ByteBuffer buf) {
		super(command, buf.getLong());
		// The byte is sign-extended, so 0xFF on the wire reads back as -1; resultJson is not read
		// here.
		returnCode = buf.get();
	}

	protected abstract byte[] encodeExpandAckVariableHeader();

	protected abstract byte[] encodeExpanAckPayload();

	protected byte[] encodeExpandVariableHeader() {

		byte[] headers = encodeExpandAckVariableHeader();

		ByteBuffer buf = ByteBuffer.allocate(1 + headers.length);
		buf.put((byte) returnCode);
		buf.put(headers);
		buf.flip();
		return buf.array();

	}

	public byte[] encodeExpandPayload() {
		byte[] payloads = encodeExpanAckPayload();
		byte[] resultJsonBytes = stringToByte(resultJson);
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
