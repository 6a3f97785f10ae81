package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.MqttException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * 自定义消息基类
 */
public abstract class MqttWireMessage implements Serializable {

	private static final long serialVersionUID = -2199459032063763456L;
	public static final boolean IS_SERVER = false;
	/**
	 * MQTT协议使用UTF-8编码字符
	 */
	protected static final String STRING_ENCODING = "UTF-8";
	/**
	 * 消息的类型：连接请求
	 */
	public static final byte MESSAGE_TYPE_CONNECT = 1;
	/**
	 * 消息类型：连接响应
	 */
	public static final byte MESSAGE_TYPE_CONNACK = 2;
	/**
	 * 消息类型：通用响应
	 */
	public static final byte MESSAGE_TYPE_PUBACK = 4;
	/**
	 * 消息类型：服务器检测请求
	 */
	public static final byte MESSAGE_TYPE_PINGREQ = 12;
	/**
	 * 消息类型：服务器检测响应
	 */
	public static final byte MESSAGE_TYPE_PINGRESP = 13;
	/**
	 * 消息类型：断开连接
	 */
	public static final byte MESSAGE_TYPE_DISCONNECT = 14;
	/**
	 * 消息类型:扩展
	 * */
	public static final byte MESSAGE_TYPE_EXPAND = 15;
	/**
	 * MQTT的消息类型
	 */
	private byte type;
	/**
	 * 消息ID
	 */
	public long messageId;

	/**
	 * mqtt协议扩展,协议版本
	 * */
	protected String mqver;
	/**
	 * 跟踪id
	 */
	protected String traceId;
	/**
	 * 消息解码时间
	 * 默认当前系统时间
	 */
	protected long decodeTime;
	
	/**
	 * 使用实现的消息类型来初始化
	 * 
	 * @param type
	 *            the type of the message
	 */
	public MqttWireMessage(byte type) {
		this.type = type;
	}
	
	public byte getType() {
		return type;
	}
	
	public String typeStr(){
		String typeStr = "UNKNOWN_TYPE";
		switch(type){
		case MESSAGE_TYPE_CONNECT:
			typeStr = "MESSAGE_TYPE_CONNECT";
			break;
		case MESSAGE_TYPE_CONNACK:
			typeStr = "MESSAGE_TYPE_CONNACK";
			break;
		case MESSAGE_TYPE_PUBACK:
			typeStr = "MESSAGE_TYPE_PUBACK";
			break;
		case MESSAGE_TYPE_PINGREQ:
			typeStr = "MESSAGE_TYPE_PINGREQ";
			break;
		case MESSAGE_TYPE_PINGRESP:
			typeStr = "MESSAGE_TYPE_PINGRESP";
			break;
		case MESSAGE_TYPE_DISCONNECT:
			typeStr = "MESSAGE_TYPE_DISCONNECT";
			break;
		case MESSAGE_TYPE_EXPAND:
			typeStr = "MESSAGE_TYPE_EXPAND";
			break;
		}
		return typeStr;
	}
	
	/**
	 * 获得消息的可变头部分
	 * 
	 * @return the byte encoded form of the variable header
	 */
	protected abstract byte[] encodeVariableHeader();

	/**
	 * 获取消息的有效载荷
	 * 
	 * @return the byte encoded form of the payload
	 */
	protected abstract byte[] encodePayload();
	
	/**
	 * 返回消息的字节流，发送到服务器 <br>
	 * 组装消息Msg：消息头Header + 可变头部Variable Header + 有效载荷Payload <br>
	 * 【1】消息头Header：第1个字节为消息类型，后接变长编码的消息主体长度(可变头部Variable Header + 有效载荷Payload) <br>
	 * 【2】可变头部Variable Header：根据消息类型不同而不同<br>
	 * 【3】有效载荷Payload：可变头可选择部分增加，优化通信报文<br>
	 * @return the byte encoded form of the message
	 * @throws Exception
	 *             if there was a problem constructing the encoded message
	 */
	
	public byte[] encode() throws Exception {
		byte[] varHeader = encodeVariableHeader();
		byte[] payload = encodePayload();

		// The type goes in the high nibble and the low nibble stays zero, so type 15 gives 0xF0.
		int first = ((getType() & 0x0f) << 4);
		// The remaining length counts only the variable header and payload. For example, a 26-byte
		// header with an empty payload encodes as the single byte 0x1A.
		byte[] remLength = encodeDataLen(varHeader.length + payload.length);

        // The buffer is sized exactly, so array() returns the whole message with no slack.
        ByteBuffer buf = ByteBuffer.allocate(1 + remLength.length + varHeader.length + payload.length);
        buf.put((byte) first);
        buf.put(remLength);
        buf.put(varHeader);
        buf.put(payload);
        buf.flip();
        
        return buf.array();
	}

	/**
	 * 从字节流解码消息，构建对象
	 * 
	 * @param buf
	 *            The buffer from which to read the data.
	 * @return the initialised message
	 * @throws MqttException
	 */
	public static MqttWireMessage decode(ByteBuffer buf) throws MqttException {
		MqttWireMessage result = null;
		// Masking keeps the shift unsigned. 0xF0 read as a byte is -16, and -16 >> 4 would give
		// -1, not 15.
		int first = (buf.get()) & 0xFF;
		// 解析消息类型
		byte type = (byte) (first >> 4);
		// 跳过消息主体长度
		decodeDataLen(buf);
		// MESSAGE_TYPE_DISCONNECT, MESSAGE_TYPE_PUBACK and any unlisted type return null.
		if (type == MESSAGE_TYPE_CONNECT) {
			// 登录认证消息(客户端请求）
			result = new MqttConnect(buf);
		} else if (type == MESSAGE_TYPE_CONNACK) {
			// 登录认证消息响应（服务器响应）
			result = new MqttConnack(buf);
		} else if (type == MESSAGE_TYPE_PINGREQ) {
			// 服务器PING请求（服务器请求检测通道是否可用）
			result = new MqttPingReq();
		} else if (type == MESSAGE_TYPE_PINGRESP) {
			// 服务器PING请求（客户端回复：我在线，通道可用）
			result = new MqttPingResp();
		}else if (type == MESSAGE_TYPE_EXPAND){
			result = decodeExpand(buf);
		}
		
		// traceId and decodeTime are set only when a message was decoded.
		if(result != null){
			result.setTraceId();
			result.setDecodeTime();
		}
		return result;
	}
	
	/**
	 * 解析扩展消息
	 * */
	private static MqttWireMessage decodeExpand(ByteBuffer buf){
		MqttWireMessage expand = null;
		//读取扩展命令字
		int command = buf.get();
		//解析扩展内容
		switch (command) {
		case MqttExpand.CMD_HTTP:
			expand = new MqttHttp(buf);
			break;
		case MqttExpand.CMD_HTTP_ACK:
			expand = new MqttHttpAck(buf);
			break;
		case MqttExpand.CMD_HTTP_EX:
			expand = new MqttHttpEx(buf);
			break;
		case MqttExpand.CMD_HTTP_ACK_EX:
			expand = new MqttHttpAckEx(buf);
			break;
		case MqttExpand.CMD_SUPPORT:
			expand = new MqttSupport(buf);
			break;
		case MqttExpand.CMD_PUSH:
			expand = new MqttPush(buf);
			break;
		case MqttExpand.CMD_CH_ENV_ACK:
		case MqttExpand.CMD_UP_IP_LIST_ACK:
		case MqttExpand.CMD_PUSH_ACK:
			expand = new MqttPushAck(command, buf);
			break;
		// An unknown command returns null and leaves the rest of buf unread.
		default:
			break;
		}
		return expand;
		
	}

	/**
	 * 长度编码
	 * @param number
	 * @return
	 */
	public static byte[] encodeDataLen(long number) {
		// Each byte carries 7 bits, lowest group first, with the high bit set when another byte
		// follows. Example: 321 = 2 * 128 + 65 encodes as 0xC1 0x02.
		byte[] tempByte = new byte[4]; // 最多4个字节存放长度
		int numBytes = 0;
		// 循环：长度字长编码
		do {
			numBytes++;
			// 7位构成长度域：1111111
			byte digit = (byte) (number % 128);
			number /= 128;
			// 8位域的最高位，在编码过程中用来置位长度是否已完成
			if (number > 0) {
				digit |= 0x80;
			}
			tempByte[numBytes - 1] = digit;
		} while ((number > 0) && numBytes <= 4);

		byte[] lenByte = new byte[numBytes];
		System.arraycopy(tempByte, 0, lenByte, 0, numBytes);

		return lenByte;
	}

	/**
	 * 长度解码
	 * @param buf
	 * @return
	 */
	protected static long decodeDataLen(ByteBuffer buf) {
		// Inverse of encodeDataLen: 0xC1 0x02 gives 65 + 2 * 128 = 321. Reading stops at the first
		// byte whose high bit is clear.
		long msgLength = 0;
		int multiplier = 1;
		byte digit;
		// 循环：长度字长解码
		do {
			//每次读取1个字节
			digit = buf.get();
			//将每次读取的字节数还原真实的长度
			msgLength += ((digit & 0x7F) * multiplier);
			//下次还原需要扩大的倍数
			multiplier *= 128;
		} while (((digit & 0x80) != 0));
		return msgLength;
	}

	/**
	 * @return the MQTT message id To be used the 'packet identifier' in the MQTT
	 *         message
	 */
	public long getMessageId() {
		return messageId;
	}

	/**
	 * 消息ID可用于确认消息的后续消息
	 * 
	 * @param msgId
	 *            The message identifier assigned to the message
	 */
	public void setMessageId(long msgId) {
		this.messageId = msgId;
	}
	
	/**
	 * UTF-8字节流转换成字符串
	 * 1、读取2个字节，构建字符串长度，进而获取字符串内容结束位置<br>
	 * 2、读取字符串内容
	 * @param buf
	 *            the buffer to be read from
	 * @return the String read from the buffer
	 * @throws MqttException
	 */
	protected String byteToString(ByteBuffer buf) {
		String str = "";
		// An exhausted buffer yields null, so a null last field, written as no bytes, decodes back
		// to null.
		if(!buf.hasRemaining()){
			return null;
		}
		try {
			// 前2个字节为UTF-8字符串内容长度
			int encodedLength = buf.getShort() & 0xFFFF;
			checkEncodedLength(buf, encodedLength);
			byte[] encodedString = new byte[encodedLength];
			buf.get(encodedString);
			str = new String(encodedString, STRING_ENCODING);
		} catch (IOException ex) {
			throw new MqttException(ex);
		}
		return str;
	}
	
	/**
	 * UTF-8字节流转换成字符串
	 * 1、读取4个字节，构建字符串长度，进而获取字符串内容结束位置<br>
	 * 2、读取字符串内容
	 * @param buf
	 *            the buffer to be read from
	 * @return the String read from the buffer
	 * @throws MqttException
	 */
	protected String byteToStringEx(ByteBuffer buf) {
		String str = "";
		if(!buf.hasRemaining()){
			return null;
		}
		try {
			// 前4个字节为UTF-8字符串内容长度
			int encodedLength = buf.getInt();
			// A negative or too-large 4-byte length is rejected before the array is allocated.
			checkEncodedLength(buf, encodedLength);
			byte[] encodedString = new byte[encodedLength];
			buf.get(encodedString);
			str = new String(encodedString, STRING_ENCODING);
		} catch (IOException ex) {
			throw new MqttException(ex);
		}
		return str;
	}

	/**
	 * 校验字符串内容长度不超出缓冲区剩余字节数
	 */
	private static void checkEncodedLength(ByteBuffer buf, int encodedLength) {
		if (encodedLength < 0 || encodedLength > buf.remaining()) {
			throw new BufferUnderflowException();
		}
	}
	
	/**
	 * 字符串转换成UTF-8字节流<br>
	 * 1、写入字符串内容的长度域<br>
	 * 2、写入字符串内容
	 * @param str
	 *            the String to be encoded
	 * @return the UTF-8 output as a byte array
	 */
	protected byte[] stringToByte(String str) {
		// Null writes no bytes rather than a zero length, so the reader can only see it as the end
		// of the buffer.
		if(str == null){
			return new byte[0];
		}
		byte[] encodedString = null;
		try {
			encodedString = str.getBytes(STRING_ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 2个字节+字符串长度
		ByteBuffer buf = ByteBuffer.allocate(2 + encodedString.length);
		// The length field is 16 bits and byteToString reads it unsigned, so up to 65535 UTF-8
		// bytes round-trip.
		buf.putShort((short)(encodedString.length));
		buf.put(encodedString);
		buf.flip();
		return buf.array();
	}
	
	/**
	 * 字符串转换成UTF-8字节流<br>
	 * 1、写入字符串内容的长度域<br>
	 * 2、写入字符串内容
	 * @param str
	 *            the String to be encoded
	 * @return the UTF-8 output as a byte array
	 */
	protected byte[] stringToByteEx(String str) {
		if(str == null){
			return new byte[0];
		}
		byte[] encodedString = null;
		try {
			encodedString = str.getBytes(STRING_ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 4个字节+字符串长度
		ByteBuffer buf = ByteBuffer.allocate(4 + encodedString.length);
		// Signed 4-byte length, read back by byteToStringEx.
		buf.putInt(encodedString.length);
		buf.put(encodedString);
		buf.flip();
		return buf.array();
	}

	/**
	 * 以字符串形式返回消息
	 * 
	 * @return the stringified message
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("IMMessage[type=").append(typeStr()).append("]");
		return sb.toString();
	}
	

	/**
	 * @return the traceId
	 */
	public String getTraceId()
	{
		return traceId;
	}

	/**
	 * 自动生成traceId
	 */
	public void setTraceId()
	{
		// A random UUID with the dashes removed, giving 32 hex characters.
		this.traceId = UUID.randomUUID().toString().trim().replaceAll("-", "");
	}
	/**
	 * @param traceId the traceId to set
	 */
	public void setTraceId(String traceId)
	{
		this.traceId = traceId;
	}
	/**
	 * @return the decodeTime
	 */
	public long getDecodeTime() {
		return decodeTime;
	}
	
	/**
	 * 默认当前系统时间
	 */
	public void setDecodeTime() {
		this.decodeTime = System.currentTimeMillis();
	}
	
	/**
	 * @param decodeTime the decodeTime to set
	 */
	public void setDecodeTime(long decodeTime) {
		this.decodeTime = decodeTime;
	}

}
