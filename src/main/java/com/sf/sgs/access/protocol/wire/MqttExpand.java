/*
 * Base for every extended push message. It tags the frame with the expand message type, then
 * writes its own one-byte command code and an eight-byte message id ahead of whatever header bytes
 * a subclass supplies, and the payload comes entirely from the subclass. The constants are the
 * command codes that MqttPushFactory registers for decoding. Ids come from nextMessageId unless a
 * constructor is given one.
 */
package com.sf.sgs.access.protocol.wire;

import java.nio.ByteBuffer;
import java.util.Random;

public abstract class MqttExpand extends MqttWireMessage {

	private static final long serialVersionUID = 2912870661057740276L;
	
	public final static byte CMD_PUSH_MESSAGE  =  0x3D;		//61

	/**
	 * Seven acks sit ten above their request, for example confirm 0x3E (62) and its ack 0x48 (72);
	 * the proxy pair differs by one and the disconnect pair by two.
	 */
	public final static byte CMD_PUSH_CONFIRM = 0x3E; // 62
	public final static byte CMD_PUSH_CONFIRM_ACK = 0x48;

	public final static byte CMD_PUSH_BIND_ALIAS = 0x3F; // 63
	public final static byte CMD_PUSH_BIND_ALIAS_ACK = 0x49;

	public final static byte CMD_PUSH_BIND_TAGS = 0x40; // 64
	public final static byte CMD_PUSH_BIND_TAGS_ACK = 0x4A; // 74

	public final static byte CMD_PUSH_START = 0x41; // 65
	public final static byte CMD_PUSH_START_ACK = 0x4B; // 75

	public final static byte CMD_PUSH_STOP = 0x42; // 66
	public final static byte CMD_PUSH_STOP_ACK = 0x4C; // 76

	public final static byte CMD_PUSH_GEN_CHANNELID = 0x43; // 67
	public final static byte CMD_PUSH_GEN_CHANNELID_ACK = 0x4D; // 77

	public final static byte CMD_PUSH_START_RESEND = 0x44; // 68
	public final static byte CMD_PUSH_START_RESEND_ACK = 0x4E; // 78

	public final static byte CMD_PUSH_CMD = 0x45; // 69  字符指令控制

	public final static byte CMD_PUSH_PROXY = 0x5B; // 91 代理请求
	public final static byte CMD_PUSH_PROXY_ACK = 0x5C; // 92 代理返回

	public final static byte CMD_PUSH_DISCONNECT = 0x5E; // 94 断开连接请求
	public final static byte CMD_PUSH_DISCONNECT_ACK = 0x60; // 96 断开连接回复

	public final static byte CMD_PUSH_HEARTBEAT = 0x5F; // 95 心跳

	/**
	 * 时间戳左移23位，低23位为随机数
	 */
	public static synchronized long nextMessageId() {
		long time = System.currentTimeMillis();
		// rand lies in 0 to 0x7ffffe, so it fits the low 23 bits without touching the shifted
		// time. For example, time 1000 and rand 5 give 1000·2^23 + 5 = 8388608005. Ids made in the
		// same millisecond differ only in this random part.
		long rand = new Random().nextInt(0x7fffff);
		return (time << 23) | rand;
	}

	protected int command;

	public MqttExpand(int command) {
		super(MESSAGE_TYPE_EXPAND);
		this.command = command;
		messageId = MqttExpand.nextMessageId();
	}
	
	public MqttExpand(int command, long messageId){
		super(MESSAGE_TYPE_EXPAND);
		this.command = command;
		this.messageId = messageId;
	}

	protected abstract byte[] encodeExpandVariableHeader();

	protected abstract byte[] encodeExpandPayload();


	protected byte[] encodeVariableHeader() {
		byte[] expands = encodeExpandVariableHeader();
		// The size is exact: 1 for the command, 8 for the id, plus the subclass bytes, so 4 expand
		// bytes give 13. array() returns the whole backing array, so flip does not shorten it.
		ByteBuffer buf = ByteBuffer.allocate(1 + 8 + expands.length);

		// Only the low 8 bits of command are written; every constant above fits in 1 to 127.
		buf.put((byte) command);
		buf.putLong(messageId);

		buf.put(expands);

		buf.flip();
		return buf.array();
	}

	public byte[] encodePayload() {
		return encodeExpandPayload();
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	} 

	/**
	 * Returns a string representation of this message.
	 */
	public String toString() {
		return super.toString() + " command = " + command;
	}
}
