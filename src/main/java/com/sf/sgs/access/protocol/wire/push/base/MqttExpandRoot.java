/*
 * Base for extended push messages that adds a one-byte protocol version after the message id. The
 * buffer constructor reads the id and then the version, and encoding passes the command, id,
 * version and the subclass's extra header bytes to objectsToByte in that order.
 */
package com.sf.sgs.access.protocol.wire.push.base;

import com.sf.sgs.access.protocol.wire.MqttExpand;

import java.nio.ByteBuffer;

/**
 * 扩展报文基类
 *
 */
public abstract class MqttExpandRoot extends MqttExpand{

	private static final long serialVersionUID = 8959030131522769094L;
	
	/**
	 * 版本协议.
	 */
	protected byte version = VERSION2;
	
	public MqttExpandRoot(int msgType){
		super(msgType);
	}
  
	public MqttExpandRoot(int msgType, long messageId){
		super(msgType, messageId);
	}
	
	public MqttExpandRoot(int msgType, ByteBuffer buffer){
		// The id must be read before the version, matching the order encodeVariableHeader writes
		// them.
		super(msgType, buffer.getLong());
		this.version = buffer.get();
	}
	
	@Override
	protected byte[] encodeVariableHeader() {
		return objectsToByte((byte) command, messageId, version, encodeExpandVariableHeader());
	}
	
	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
