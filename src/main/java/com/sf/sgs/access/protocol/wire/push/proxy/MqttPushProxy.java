/*
 * Wraps another wire message for forwarding under CMD_PUSH_PROXY. The variable header carries app
 * ID, channel ID, host and port, and the payload is the wrapped message's complete encoded frame.
 * Decoding reads the four fields and passes the rest of the buffer to MqttWireMessage.decode, so
 * the wrapped frame must be the last thing in the proxy frame.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttExpand;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;

/**
 * push服务-消息代理请求
 * 
 */
public class MqttPushProxy extends MqttExpand {

	private static final long serialVersionUID = -5127930844150629137L;

	/**
	 * 应用ID
	 */
	private int appId;

	/**
	 * 通道设备ID
	 */
	private String channelId;

	/**
	 * 代理地址
	 */
	private String host;

	/**
	 * 代理端口
	 */
	private int port;

	/**
	 * 被代理的消息报文.
	 */
	private MqttWireMessage message;

	public MqttPushProxy(long messageId) {
		super(CMD_PUSH_PROXY, messageId);
	}

	public MqttPushProxy(ByteBuffer buffer) {
		// No version byte, as in MqttPushProxyAck. The order is message ID, app ID, channel ID,
		// host, port, then the wrapped message decoded from the rest.
		super(CMD_PUSH_PROXY, buffer.getLong());
		this.appId = buffer.getInt();
		this.channelId = byteToString(buffer);
		this.host = byteToString(buffer);
		this.port = buffer.getInt();
		// The nested decode picks the wrapped class from that frame's own header, so any decodable
		// message can be carried.
		this.message = MqttWireMessage.decode(buffer);
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		// Written as int, string, string, int; the ByteBuffer constructor reads them back in this
		// same order.
		return objectsToByte(appId, channelId, host, port);
	}

	@Override
	protected byte[] encodeExpandPayload() {
		// Encoding without a wrapped message fails here instead of producing a proxy with an empty
		// payload.
		if (message == null)
			throw new RuntimeException("message is null");
		// Any failure while encoding the wrapped message is rethrown unchecked with its cause
		// attached.
		try {
			return message.encode();
		} catch (Exception e) {
			throw new RuntimeException("fail for encode message", e);
		}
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

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public MqttWireMessage getMessage() {
		return message;
	}

	public void setMessage(MqttWireMessage message) {
		this.message = message;
	}
}
