/*
 * Proxy ack variant built from a whole raw frame that keeps the inner message as raw bytes. It
 * decodes them only when getMessage or getReturnCode asks, and encoding sends those bytes back
 * unchanged as the payload.
 */
package com.sf.sgs.access.protocol.wire.push.proxy;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * push服务-消息代理外发
 * 
 */
public class MqttPushProxyAckEx extends MqttPushProxyAck {
	
	private static final long serialVersionUID = 1966311926183969997L;
	
	/**
	 * 原消息
	 */
	private byte[] datas;
	
	public MqttPushProxyAckEx(byte[] datas) {
		// The id passed here is overwritten by the one read from the frame below.
		super(92L);
		//包含MQTT头，需剥离
		ByteBuffer buffer = ByteBuffer.wrap(datas);
		
		// Skips the fixed header byte and the remaining-length field so the next byte is the
		// command number.
		buffer.get();
		decodeDataLen(buffer);
		byte cmdNo = buffer.get();
		if (CMD_PUSH_PROXY_ACK != cmdNo) {
			throw new RuntimeException("无效扩展包:"+cmdNo+":"+datas.length+"byte");
		}
		
		this.messageId = buffer.getLong();
		this.time = buffer.getLong();
		this.appId = buffer.getInt();
		this.channelId = byteToString(buffer);
		// The bytes after the channel id, up to the end of the array, are copied as the inner
		// message.
		this.datas = Arrays.copyOfRange(datas, buffer.position(), datas.length);
	}
	
	public byte[] getMessageAsBytes(){
		return datas;
	}

	@Override
	public MqttWireMessage getMessage() {
		// Decoded on first access and cached in the inherited field, so later calls reuse it.
		if(this.message == null){
			this.message = MqttWireMessage.decode(ByteBuffer.wrap(datas));
		}
		return this.message;
	}

	@Override
	protected byte[] encodeExpandPayload() {
		return datas;
	}

	@Override
	public int getReturnCode() {
		if(message == null){
			// Forces the lazy decode so the parent's instanceof checks see the inner message
			// instead of returning 0 for null.
			getMessage();
		}
		return super.getReturnCode();
	}

	@Override
	public String toString() {
		return String.format("[MqttPushProxyAckEx(%d-%d-%s-%dbyte)]", messageId, time, channelId, datas.length);
	}
}
