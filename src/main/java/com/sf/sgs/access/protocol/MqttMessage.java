/*
 * Serializable with a fixed serialVersionUID, so the serialized form stays stable even though it
 * holds nothing.
 */
package com.sf.sgs.access.protocol;

import java.io.Serializable;

/**
 * 遗嘱消息. Carried by the earlier MqttConnect and never encoded, so it holds no fields.
 */
public class MqttMessage implements Serializable {

	private static final long serialVersionUID = 5203581306474329178L;
}
