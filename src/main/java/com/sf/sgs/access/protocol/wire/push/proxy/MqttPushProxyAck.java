/*
 * Wraps another wire message for forwarding. The send time, app id and channel id travel in the
 * variable header, and the whole encoded inner message forms the payload. Decoding reads id, time,
 * app id and channel id, then decodes the rest of the buffer as a nested message. getReturnCode
 * unwraps the inner response's code when it is a known ack type.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import java.nio.ByteBuffer;

/**
 * push服务-消息代理外发
 * 
 */
public class MqttPushProxyAck extends MqttExpand {

	private static final long serialVersionUID = 1859146411194802777L;

	/**
	 * 代理消息发送时间. 系统时间
	 */
	protected long time;

	/**
	 * 应用ID
	 */
	protected int appId;

	/**
	 * 通道设备ID
	 */
	protected String channelId;

	/**
	 * 原代理消息报文.
	 */
	protected MqttWireMessage message;

	public MqttPushProxyAck(long messageId) {
		super(CMD_PUSH_PROXY_ACK, messageId);
		// Stamped with the current wall-clock millis when built for sending; a decoded instance
		// takes the sender's value instead.
		this.time = System.currentTimeMillis();
	}

	public MqttPushProxyAck(ByteBuffer buffer) {
		// No version byte is read here, unlike the MqttExpandRoot subclasses, so the time follows
		// the message id directly.
		super(CMD_PUSH_PROXY_ACK, buffer.getLong());
		this.time = buffer.getLong();
		this.appId = buffer.getInt();
		this.channelId = byteToString(buffer);
		// Everything left in the buffer after the channel id is treated as one complete nested
		// wire message.
		this.message = MqttWireMessage.decode(buffer);
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		return objectsToByte(time, appId, channelId);
	}

	@Override
	protected byte[] encodeExpandPayload() {
		// A message must be set before encoding; a null message or a failure to encode it surfaces
		// as an unchecked RuntimeException.
		if (message == null)
			throw new RuntimeException("message is null");
		try {
			return message.encode();
		} catch (Exception e) {
			throw new RuntimeException("fail for encode message", e);
		}
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public MqttWireMessage getMessage() {
		return message;
	}

	public void setMessage(MqttWireMessage message) {
		this.message = message;
	}

	/**
	 * 返回代理消息的返回码
	 */
	public int getReturnCode() {
		// The returned code is 0 when the inner message is null or neither of these ack types.
		if (message instanceof MqttPushRootAck) {
			return ((MqttPushRootAck) message).getReturnCode();
		} else if (message instanceof MqttPushConnectAck) {
			return ((MqttPushConnectAck) message).getReturnCode();
		}
		return 0;
	}
}
