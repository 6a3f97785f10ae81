/*
 * Server-initiated push to a client. The variable header is empty. The payload carries socketId (8
 * bytes), deviceId (string with a 2-byte prefix), pushCommand (1 byte) and content (prefixed
 * string). The decoding constructor, reached from MqttWireMessage.decodeExpand, reads them back in
 * that order after the superclass long.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

/**
 * 后台主动给客户端推送消息协议
 * */
public class MqttPush extends MqttExpand {

	private static final long serialVersionUID = -3453054930737644905L;
	
	private long socketId;
	//设备id
	private String deviceId;
	//操作指令
	private int pushCommand;
	//推送内容-请求json消息
	private String content;
	
	public MqttPush() {
        super(CMD_PUSH);
    }

	public MqttPush(final ByteBuffer buf) {
		super(CMD_PUSH, buf.getLong());
		this.socketId = buf.getLong();
		this.deviceId = byteToString(buf);
		// buf.get() sign-extends, so pushCommand round-trips only for -128 to 127. For example,
		// 200 is written as one byte and read back as -56.
		this.pushCommand = buf.get();
		this.content = byteToString(buf);
	}

	@Override
	public byte[] encodeExpandVariableHeader() {
		return new byte[0];
	}

	@Override
	public byte[] encodeExpandPayload() {
		// stringToByte gives zero bytes for null, with no length prefix, so deviceId must be set
		// for pushCommand and content to land where the decoder expects them.
		byte[] deviceIdByte = stringToByte(deviceId);
		byte[] contentByte = stringToByte(content);

		ByteBuffer buf = ByteBuffer.allocate(8/*socketId*/ + 1 + deviceIdByte.length + contentByte.length);

		buf.putLong(socketId);
		buf.put(deviceIdByte);
		buf.put((byte)pushCommand);
		buf.put(contentByte);

		buf.flip();

		return buf.array();
	}

	public long getSocketId() {
		return socketId;
	}

	public void setSocketId(long socketId) {
		this.socketId = socketId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPushCommand() {
		return pushCommand;
	}

	public void setPushCommand(int pushCommand) {
		this.pushCommand = pushCommand;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
