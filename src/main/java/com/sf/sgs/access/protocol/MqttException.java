/*
 * Holds only a cause; as with RuntimeException(Throwable), its message is the cause's toString, or
 * null without a cause.
 */
package com.sf.sgs.access.protocol;

/**
 * 编解码异常. Unchecked, so the decoders and encoders may throw it without declaring it.
 */
public class MqttException extends RuntimeException {

	private static final long serialVersionUID = -4713516384306218470L;

	public MqttException(Throwable cause) {
		super(cause);
	}
}
