/*
 * Frames and parses the binary packets of this protocol's messages. encode asks the subclass for
 * its variable header and payload, then puts in front one byte with the type in its high nibble
 * and a variable-length body size. decode reverses this: it reads the type byte, skips the size,
 * then dispatches on the type to a factory, a constructor or a shared ping instance. The remaining
 * helpers write and read big-endian fields and length-prefixed UTF-8 strings, which subclasses use
 * to build and parse their own sections.
 */
package com.sf.sgs.access.protocol.wire;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.MqttPushFactory;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public abstract class MqttWireMessage implements Serializable {

	private static final long serialVersionUID = -2199459032063763456L;
	public static final byte VERSION = 1;
	public static final byte VERSION2 = 2;
	public final static boolean IS_SERVER = false;
	protected static final String STRING_ENCODING = "UTF-8";
	protected static final byte[] EMPTY_BYTE = new byte[0];

	public static final byte MESSAGE_TYPE_CONNECT = 0x1;
	public static final byte MESSAGE_TYPE_CONNACK = 0x2;
	public static final byte MESSAGE_TYPE_PUBACK = 0x4;
	public static final byte MESSAGE_TYPE_PINGREQ = 0xC;
	public static final byte MESSAGE_TYPE_PINGRESP = 0xD;
	public static final byte MESSAGE_TYPE_DISCONNECT = 0xE;
	public static final byte MESSAGE_TYPE_EXPAND = 0xF;
	public static final byte MESSAGE_TYPE_MONITOR = 0x8;

	public long messageId;
	private byte type;

	protected String traceId;
	protected long decodeTime;

	public MqttWireMessage(byte type) {
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public String typeStr() {
		switch (type) {
			case MESSAGE_TYPE_CONNECT:
				return "MESSAGE_TYPE_CONNECT";
			case MESSAGE_TYPE_CONNACK:
				return "MESSAGE_TYPE_CONNACK";
			case MESSAGE_TYPE_MONITOR:
				return "MESSAGE_TYPE_MONITOR";
			case MESSAGE_TYPE_PUBACK:
				return "MESSAGE_TYPE_PUBACK";
			case MESSAGE_TYPE_PINGREQ:
				return "MESSAGE_TYPE_PINGREQ";
			case MESSAGE_TYPE_PINGRESP:
				return "MESSAGE_TYPE_PINGRESP";
			case MESSAGE_TYPE_DISCONNECT:
				return "MESSAGE_TYPE_DISCONNECT";
			case MESSAGE_TYPE_EXPAND:
				return "MESSAGE_TYPE_EXPAND";
			default:
				return "UNKNOWN_TYPE";
		}
	}

	protected abstract byte[] encodeVariableHeader();

	protected abstract byte[] encodePayload();

	/**
	 * Output layout is type byte, length bytes, variable header, payload, and the length counts
	 * only header plus payload. Example: a CONNECT (type 1) with 14 header bytes and 20 payload
	 * bytes gives first byte 0x10, one length byte of 34, and 36 bytes in all. The buffer is sized
	 * exactly, so array() returns the whole packet.
	 */
	public byte[] encode() throws Exception {
		byte[] headerBytes = encodeVariableHeader();
		byte[] payloadBytes = encodePayload();
		int first = ((getType() & 0x0f) << 4);
		byte[] lenBytes = encodeDataLen(headerBytes.length + payloadBytes.length);
		ByteBuffer buf = ByteBuffer.allocate(1 + lenBytes.length + headerBytes.length + payloadBytes.length);
		buf.put((byte) first);
		buf.put(lenBytes);
		buf.put(headerBytes);
		buf.put(payloadBytes);
		buf.flip();
		return buf.array();
	}

	/**
	 * 构建消息对像
	 */
	public static MqttWireMessage decode(byte[] datas) throws MqttException {

		return decode(ByteBuffer.wrap(datas));

	}

	/**
	 * 构建消息对像
	 */
	public static MqttWireMessage decode(ByteBuffer buf) throws MqttException {

		// Masking to 0..255 before the shift keeps high types positive: 0xF0 gives 15, the expand
		// type, where a raw signed byte would shift to -1.
		int first = buf.get() & 0xFF;
		byte type = (byte) (first >> 4);
		// The body length is read only to move past it, so buf must be positioned at the first
		// byte of one packet.
		decodeDataLen(buf);
		MqttWireMessage result = null;

		// Types with no branch here, such as PUBACK and DISCONNECT, fall through and the method
		// returns null.
		if (type == MESSAGE_TYPE_CONNECT) {
			result = MqttPushFactory.connect_creator.create(buf);
		} else if (type == MESSAGE_TYPE_CONNACK) {
			result = MqttPushFactory.connack_creator.create(buf);
		} else if (type == MESSAGE_TYPE_PINGREQ) {
			result = MqttPingReq.instance;
		} else if (type == MESSAGE_TYPE_PINGRESP) {
			result = MqttPingResp.instance;
		} else if (type == MESSAGE_TYPE_EXPAND) {
			result = decodeExpand(buf);
		} else if (type == MESSAGE_TYPE_MONITOR) {
			result = new MqttPushMonitor(buf);
		}

		if (result != null) {
			result.setDecodeTime();
		}

		return result;
	}

	/**
	 * The byte after the fixed header selects the expand command, and the factory receives the
	 * buffer positioned at the message id.
	 */
	private static MqttWireMessage decodeExpand(ByteBuffer buf) {
		int command = buf.get();
		return MqttPushFactory.create(command, buf);
	}

	/**
	 * Writes the value 7 bits at a time, lowest group first, setting 0x80 on each byte but the
	 * last. Example: 200 gives 200 % 128 = 72 with quotient 1, so the bytes are 72 | 0x80 = 0xC8
	 * and then 0x01; 100 fits in the single byte 0x64.
	 */
	public static byte[] encodeDataLen(long number) {
		byte[] tempByte = new byte[4];
		int numBytes = 0;
		do {

			numBytes++;

			byte digit = (byte) (number % 0x80);
			number /= 0x80L;

			if (number > 0) {
				digit = (byte) (digit | 0x80);
			}

			tempByte[numBytes - 1] = digit;

		} while ((number > 0) && (numBytes <= 4));

		byte[] lenByte = new byte[numBytes];
		System.arraycopy(tempByte, 0, lenByte, 0, numBytes);

		return lenByte;
	}

	/**
	 * 从一个字节流中得构建一个消息数据长度
	 */
	public static long decodeDataLen(ByteBuffer buf) {
		long msgLength = 0;
		int multiplier = 1;
		byte digit;
		do {
			digit = buf.get();
			msgLength += (digit & 0x7F) * multiplier;
			multiplier *= 128;
		} while ((digit & 0x80) != 0);
		return msgLength;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * Reads a 2-byte big-endian length, then that many UTF-8 bytes. An exhausted buffer yields
	 * null, so trailing strings may be absent. The length is a signed short, so a prefix of 0x8000
	 * or more reads as negative and is rejected.
	 */
	protected String byteToString(ByteBuffer buf) {
		if (!buf.hasRemaining()) {
			return null;
		}

		try {
			int encodedLength = buf.getShort();
			checkEncodedLength(buf, encodedLength);
			byte[] encodedString = new byte[encodedLength];
			buf.get(encodedString);
			return new String(encodedString, STRING_ENCODING);
		} catch (IOException ex) {
			throw new MqttException(ex);
		}
	}

	/**
	 * Same as byteToString but with a 4-byte length prefix, matching stringToByteEx.
	 */
	protected String byteToStringEx(ByteBuffer buf) {
		if (!buf.hasRemaining()) {
			return null;
		}

		try {
			int encodedLength = buf.getInt();
			checkEncodedLength(buf, encodedLength);
			byte[] encodedString = new byte[encodedLength];
			buf.get(encodedString);
			return new String(encodedString, STRING_ENCODING);
		} catch (IOException ex) {
			throw new MqttException(ex);
		}
	}

	/**
	 * Runs before the array is allocated, so a corrupt prefix cannot request more bytes than the
	 * buffer still holds.
	 */
	private static void checkEncodedLength(ByteBuffer buf, int encodedLength) {
		if (encodedLength < 0 || encodedLength > buf.remaining()) {
			throw new BufferUnderflowException();
		}
	}

	/**
	 * 将一堆变量转化成字节数组
	 */
	protected byte[] objectsToByte(Object... objs) {
		if (objs == null || objs.length == 0) {
			return EMPTY_BYTE;
		}

		int len = 0;
		Queue<byte[]> stringQueue = null;
		for (Object item : objs) {
			if (item == null) {
				item = "";
			}
			if (item instanceof Byte) {
				len += 1;
			} else if (item instanceof Short) {
				len += 2;
			} else if (item instanceof Integer) {
				len += 4;
			} else if (item instanceof Float) {
				len += 4;
			} else if (item instanceof Long) {
				len += 8;
			} else if (item instanceof Double) {
				len += 8;
			} else if (item instanceof String) {
				byte[] encodedString = null;
				try {
					encodedString = ((String) item).getBytes(STRING_ENCODING);
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
				len += 2 + encodedString.length;

				if (stringQueue == null) {
					stringQueue = new LinkedList<byte[]>();
				}
				stringQueue.add(encodedString);
			} else if (item instanceof byte[]) {
				len += ((byte[]) item).length;
			} else {
				throw new IllegalArgumentException("unknow type : " + item.getClass());
			}
		}

		ByteBuffer buf = ByteBuffer.allocate(len);

		for (Object item : objs) {
			if (item == null) {
				item = "";
			}
			if (item instanceof Byte) {
				buf.put(((Byte) item).byteValue());
			} else if (item instanceof Short) {
				buf.putShort(((Short) item).shortValue());
			} else if (item instanceof Integer) {
				buf.putInt(((Integer) item).intValue());
			} else if (item instanceof Float) {
				buf.putFloat(((Float) item).floatValue());
			} else if (item instanceof Long) {
				buf.putLong(((Long) item).longValue());
			} else if (item instanceof Double) {
				buf.putDouble(((Double) item).doubleValue());
			} else if (item instanceof String) {
				byte[] encodedString = stringQueue.poll();
				// A string over 32767 encoded bytes cannot be described by the signed short
				// prefix.
				if (encodedString.length > Short.MAX_VALUE) {
					throw new RuntimeException("发送字符串长度超过限制:" + Short.MAX_VALUE + " < " + encodedString.length + "@"
							+ this.getClass().getSimpleName());
				}
				buf.putShort((short) encodedString.length);
				buf.put(encodedString);
			} else if (item instanceof byte[]) {
				buf.put((byte[]) item);
			}
		}
		buf.flip();
		return buf.array();
	}

	/**
	 * Writes a 2-byte length and the UTF-8 bytes, so "ab" becomes 4 bytes. A null becomes an empty
	 * array with no prefix at all, not a zero length.
	 */
	protected byte[] stringToByte(String str) {
		if (str == null)
			return EMPTY_BYTE;

		byte[] encodedString = null;
		try {
			encodedString = str.getBytes(STRING_ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ByteBuffer buf = ByteBuffer.allocate(2 + encodedString.length);
		buf.putShort((short) encodedString.length);
		buf.put(encodedString);
		buf.flip();
		return buf.array();
	}

	protected byte[] stringToByteEx(String str) {
		if (str == null)
			return EMPTY_BYTE;

		byte[] encodedString = null;
		try {
			encodedString = str.getBytes(STRING_ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ByteBuffer buf = ByteBuffer.allocate(4 + encodedString.length);
		buf.putInt(encodedString.length);
		buf.put(encodedString);
		buf.flip();
		return buf.array();
	}

	@Override
	public String toString() {
		return "IMMessage[type=" + typeStr() + "]";
	}

	public long getDecodeTime() {
		return decodeTime;
	}

	public void setDecodeTime() {
		this.decodeTime = System.currentTimeMillis();
	}

	public void setDecodeTime(long decodeTime) {
		this.decodeTime = decodeTime;
	}

}
