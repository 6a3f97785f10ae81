/*
 * Common base for push responses carrying a return code, a channel id and a JSON result; the
 * version byte read by the parent decides the layout. The return code goes in the variable header
 * and the strings in the payload, mirroring the decode order.
 */
package com.sf.sgs.access.protocol.wire.push.base;

import java.nio.ByteBuffer;

/**
 * 扩展服务响应基类
 *
 */
public abstract class MqttPushRootAck extends MqttExpandRoot{
	private static final long serialVersionUID = 7742139174621124493L;
	
	/**
	 * 响应状态编码.
	 */
	private int returnCode;
	
	/**
	 * 通道ID
	 * 版本2
	 */
	private String channelId;

	/**
	 * 响应结果.
	 */
	private String resultJson;
	
	/**
	 * 原请求构造方法.
	 */
	public MqttPushRootAck(int msgType, long messageId){
		super(msgType, messageId);
	}
	
	/**
	 * 原响应构造方法.
	 */
	public MqttPushRootAck(int msgType, ByteBuffer buffer){
		super(msgType, buffer);
		
		// Version VERSION frames have no channel id, so channelId stays null; any other version
		// reads return code, channel id and result in that order.
		if(version == VERSION){
			this.returnCode = buffer.getInt();
			this.resultJson = byteToString(buffer);
		}else{
			this.returnCode = buffer.getInt();
			this.channelId = byteToString(buffer);
			this.resultJson = byteToString(buffer);
		}
	}
	
	@Override
	protected byte[] encodeExpandVariableHeader() {
		// The header holds only the return code; the version-dependent strings are left to
		// encodeExpandPayload.
		return objectsToByte(returnCode);
	}

	@Override
	protected byte[] encodeExpandPayload() {
		// Must stay in step with the decoding constructor: VERSION writes only the result, other
		// versions write the channel id first.
		if(version == VERSION){
			return objectsToByte(resultJson);
		}
		return objectsToByte(channelId, resultJson);
	}
	
	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
