/*
 * Request that binds tags to a push client under CMD_PUSH_BIND_TAGS. The variable header is empty
 * and the payload depends on version: tags alone at VERSION, otherwise appId, channelId, then
 * tags. The buffer constructor reads the fields in exactly the order encodeExpandPayload writes
 * them.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

public class MqttPushBindTags extends MqttExpandRoot {

	private static final long serialVersionUID = -1270701396167549466L;

	private String tags;
	private int appId;
	private String channelId;

	public MqttPushBindTags() {
		super(CMD_PUSH_BIND_TAGS);
	}

	public MqttPushBindTags(long messageId) {
		super(CMD_PUSH_BIND_TAGS, messageId);
	}

	public MqttPushBindTags(ByteBuffer buf) {
		super(CMD_PUSH_BIND_TAGS, buf);
		// Any version other than VERSION, including VERSION2, takes the longer layout; tags is
		// always the last field read.
		if (version == VERSION) {
			tags = byteToString(buf);
		} else {
			appId = buf.getInt();
			channelId = byteToString(buf);
			tags = byteToString(buf);
		}
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		return EMPTY_BYTE;
	}

	@Override
	protected byte[] encodeExpandPayload() {
		if (version == VERSION) {
			return objectsToByte(tags);
		}
		return objectsToByte(appId, channelId, tags);
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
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
