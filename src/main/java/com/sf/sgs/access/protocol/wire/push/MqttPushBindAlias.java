/*
 * Request that binds an alias to a push client under CMD_PUSH_BIND_ALIAS. The variable header is
 * empty, and the payload depends on version: only the alias at VERSION, otherwise appId, then
 * channelId, then alias.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

public class MqttPushBindAlias extends MqttExpandRoot {

	private static final long serialVersionUID = -2793239287422116381L;

	private int appId;
	private String channelId;
	private String alias;

	public MqttPushBindAlias() {
		super(CMD_PUSH_BIND_ALIAS);
	}

	public MqttPushBindAlias(long messageId) {
		super(CMD_PUSH_BIND_ALIAS, messageId);
	}

	public MqttPushBindAlias(ByteBuffer buf) {
		super(CMD_PUSH_BIND_ALIAS, buf);
		// The parent constructor has already consumed its part of buf and set version. The reads
		// below must match encodeExpandPayload field for field, or every later field is misread.
		if (version == VERSION) {
			alias = byteToString(buf);
		} else {
			appId = buf.getInt();
			channelId = byteToString(buf);
			alias = byteToString(buf);
		}
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		return EMPTY_BYTE;
	}

	@Override
	protected byte[] encodeExpandPayload() {
		if (version == VERSION) {
			return objectsToByte(alias);
		}
		return objectsToByte(appId, channelId, alias);
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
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

}
