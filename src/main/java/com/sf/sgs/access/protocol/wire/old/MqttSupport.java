/*
 * Message with a numeric stype and text content. The variable header is stype as a 4-byte int, and
 * the payload is content as a UTF-8 string with a 2-byte prefix. The decoding constructor reads
 * the superclass long, then stype, then content, in that order.
 */
package com.sf.sgs.access.protocol.wire.old;

import java.nio.ByteBuffer;

/**
 * 物流沟通消息
 * */
public class MqttSupport extends MqttExpand {

	private static final long serialVersionUID = -1787614405637134496L;
	//请求接口类型
	private int stype; //4

	private String content;
	
	public MqttSupport(int stype, String content) {
        super(CMD_SUPPORT);
        this.stype = stype;
        this.content = content;
    }
	
	public MqttSupport(final ByteBuffer buf) {
        super(CMD_SUPPORT, buf.getLong());
        this.stype = buf.getInt();
        this.content = byteToString(buf);
    }

	@Override
	protected byte[] encodeExpandVariableHeader() {
		//变长消息头
		ByteBuffer buf = ByteBuffer.allocate(4);
		buf.putInt(stype);
		return buf.array();
	}

	@Override
	protected byte[] encodeExpandPayload() {
		// A null content gives an empty payload, which the decoder reads back as null when no
		// bytes remain.
		return stringToByte(content);
	}

	public int getStype() {
		return stype;
	}

	public String getContent() {
		return content;
	}
}
