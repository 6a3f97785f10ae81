/*
 * Base for messages of the expand type, which carry many commands under one packet type. The
 * variable header starts with a command byte and an 8-byte message id, followed by whatever header
 * the subclass adds. The payload is the subclass payload unchanged.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;
import java.util.Random;

public abstract class MqttExpand extends MqttWireMessage {

	private static final long serialVersionUID = 2912870661057740276L;

	public static final byte CMD_REGISTER = 1;
	public static final byte CMD_REGISTER_ACK = 2;
	public static final byte CMD_GET_TOPIC = 3;
	public static final byte CMD_GET_TOPIC_ACK = 4;
	public static final byte CMD_GET_ALIASLIST = 5;
	public static final byte CMD_GET_ALIASLIST_ACK = 6;
	public static final byte CMD_PUBLISH = 7;
	public static final byte CMD_PUBLISH_ACK = 8;
	public static final byte CMD_GET_STATUS = 9;
	public static final byte CMD_GET_STATUS_ACK = 10;
	public static final byte CMD_UP_SETTING_ACK = 101;
	public static final byte CMD_CH_ENV_ACK = 103;
	public static final byte CMD_UP_IP_LIST_ACK = 105;
	public static final byte CMD_GPS = 104;
	public static final byte CMD_HTTP = 108;
	public static final byte CMD_HTTP_ACK = 109;
	public static final byte CMD_HTTP_EX = 118;
	public static final byte CMD_HTTP_ACK_EX = 119;

	public static final byte CMD_PUSH = 117;
	public static final byte CMD_PUSH_ACK = 107;
	public static final byte CMD_SUPPORT = 111;
	public static final byte CMD_DEMO = 112;
	public static final byte CMD_IMAGE = 114;
	public static final byte CMD_IMAGE_ACK = 115;

	protected int command;

	/**
	 * Puts the millisecond clock in the high bits and a random value below 0x7fffff in the low 23
	 * bits, so ids from different milliseconds differ and ids within one millisecond differ only
	 * by the random part. Being static synchronized, all callers share one lock on the class.
	 */
	public static synchronized long nextMessageId() {
		long time = System.currentTimeMillis();
		long rand = new Random().nextInt(0x7fffff);
		return (time << 23) | rand;
	}

	/**
	 * For outgoing messages: assigns a freshly generated id.
	 */
	public MqttExpand(int command) {
		super(MESSAGE_TYPE_EXPAND);
		this.command = command;
		messageId = nextMessageId();
	}

	/**
	 * For decoded messages: keeps the id read from the wire.
	 */
	public MqttExpand(int command, long messageId) {
		super(MESSAGE_TYPE_EXPAND);
		this.command = command;
		this.messageId = messageId;
	}

	protected abstract byte[] encodeExpandVariableHeader();

	protected abstract byte[] encodeExpandPayload();

	@Override
	protected byte[] encodeVariableHeader() {
		byte[] expands = encodeExpandVariableHeader();
		ByteBuffer buf = ByteBuffer.allocate(1 + 8 + expands.length);
		buf.put((byte) command);
		buf.putLong(messageId);
		buf.put(expands);
		buf.flip();
		return buf.array();
	}

	@Override
	public byte[] encodePayload() {
		return encodeExpandPayload();
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public String toString() {
		return super.toString() + " command = " + command;
	}
}
