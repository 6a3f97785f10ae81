/*
 * Asks for a channelId under CMD_PUSH_GEN_CHANNELID. The expand variable header carries appId,
 * then channelId unless version is VERSION, then deviceType, and the payload carries deviceInfo.
 * The buffer constructor reads appId before branching on version because both layouts start with
 * it.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * @Description: 生成channelId
 */
public class MqttPushGenChannelId extends MqttExpandRoot {

	private static final long serialVersionUID = 4663647472665500978L;

	private int appId;
	// 通道ID
	private String channelId;
	// 设备类型
	private byte deviceType;
	// 设备信息
	private String deviceInfo;

	public MqttPushGenChannelId() {
		super(CMD_PUSH_GEN_CHANNELID);
	}

	public MqttPushGenChannelId(long messageId) {
		super(CMD_PUSH_GEN_CHANNELID, messageId);
	}

	public MqttPushGenChannelId(ByteBuffer buf) {
		super(CMD_PUSH_GEN_CHANNELID, buf);
		appId = buf.getInt();
		if (version == VERSION) {
			deviceType = buf.get();
			deviceInfo = byteToString(buf);
		} else {
			channelId = byteToString(buf);
			deviceType = buf.get();
			deviceInfo = byteToString(buf);
		}
	}

	@Override
	protected byte[] encodeExpandVariableHeader() {
		if (version == VERSION) {
			return objectsToByte(appId, deviceType);
		}
		// At versions other than VERSION, a null channelId is replaced by an empty string so that
		// a string value is always written in the slot the decoder reads before deviceType. This
		// changes the field itself, so getChannelId returns an empty string after encoding.
		if (channelId == null) {
			channelId = "";
		}
		return objectsToByte(appId, channelId, deviceType);
	}

	@Override
	protected byte[] encodeExpandPayload() {
		return objectsToByte(deviceInfo);
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
