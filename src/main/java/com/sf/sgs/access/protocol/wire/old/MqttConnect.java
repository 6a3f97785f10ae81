/*
 * Client connect request. The variable header holds a short-prefixed protocol name, a level, a
 * flags byte, the keep-alive interval and the app id. The payload holds identifying strings and a
 * timestamp. The decoding constructor reads the same sequence back, so the field order in
 * encodePayload and in that constructor must stay in step. userName, password, willMessage and
 * willDestination stay in memory only, since neither encode method writes them.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.MqttException;
import com.sf.sgs.access.protocol.MqttMessage;

import java.nio.ByteBuffer;

public class MqttConnect extends MqttWireMessage {

	private static final long serialVersionUID = -1425519758502383287L;

	private int appId;
	private boolean cleanSession;

	public MqttMessage willMessage;

	private String userName;
	private char[] password;
	private int keepAliveInterval;
	private String willDestination;

	private String sdkVersion;
	private String token;
	private String deviceId;
	private String userId;
	private String publicKey;
	private String sessionId;

	private long timestamp;
	private String clientIp;
	private String configInfo;

	/**
	 * Public and not final, so it can be reassigned; getKey copies whatever it holds at call time.
	 */
	public static String KEY = "Con";

	public MqttConnect() {
		super(MESSAGE_TYPE_CONNECT);
	}

	/**
	 * The first argument is stored as appId.
	 */
	public MqttConnect(int clientId, boolean cleanSession, int keepAliveInterval, String userName, char[] password, MqttMessage willMessage, String willDestination,
			String sdkVer, String token, String deviceId, String userId, String publicKey, String sessionId,
			long timestamp, String clientIp, String configInfo) {
		super(MESSAGE_TYPE_CONNECT);
		this.appId = clientId;
		this.cleanSession = cleanSession;
		this.keepAliveInterval = keepAliveInterval;
		this.userName = userName;
		this.password = password;
		this.willMessage = willMessage;
		this.willDestination = willDestination;
		this.sdkVersion = sdkVer;
		this.token = token;
		this.deviceId = deviceId;
		this.userId = userId;
		this.publicKey = publicKey;
		this.sessionId = sessionId;
		this.timestamp = timestamp;
		this.clientIp = clientIp;
		this.configInfo = configInfo;
	}

	/**
	 * A MqttException from a string read is printed and swallowed, so the object is still built
	 * with later fields left at their defaults. cleanSession is not restored from the flags byte.
	 */
	public MqttConnect(ByteBuffer buf) {
		super(MESSAGE_TYPE_CONNECT);
		try {
			// Protocol name, read only to move past it.
			byteToString(buf);

			buf.get();// ignore protocol level
			buf.get();// ignore connect flags
			// Read as a signed short, so an interval above 32767 set before encoding comes back
			// negative.
			this.keepAliveInterval = buf.getShort();
			this.appId = buf.getInt();
			this.sdkVersion = byteToString(buf);
			this.token = byteToString(buf);
			this.deviceId = byteToString(buf);
			this.userId = byteToString(buf);
			this.publicKey = byteToString(buf);
			this.sessionId = byteToString(buf);
			this.timestamp = buf.getLong();
			this.clientIp = byteToString(buf);
			this.configInfo = byteToString(buf);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	protected byte getMessageInfo() {
		return 0;
	}

	public boolean isCleanSession() {
		return this.cleanSession;
	}

	@Override
	protected byte[] encodeVariableHeader() throws MqttException {

		byte[] mqttBytes = stringToByte("MQTT");
		byte connectFlags = 0;
		if (cleanSession) {
			connectFlags = (byte) (connectFlags | 0x02);
		}

		ByteBuffer buf = ByteBuffer.allocate(mqttBytes.length + 1 + 1 + 2 + 4);
		buf.put(mqttBytes);
		buf.put((byte) 0x04);
		buf.put(connectFlags);
		buf.putShort((short) keepAliveInterval);
		buf.putInt(appId);

		buf.flip();
		return buf.array();
	}

	@Override
	public byte[] encodePayload() {

		byte[] sdkVersionBytes = stringToByte(sdkVersion);
		byte[] tokenBytes = stringToByte(token);
		byte[] deviceBytes = stringToByte(deviceId);
		byte[] clientIpBytes = stringToByte(clientIp);
		byte[] configInfoBytes = stringToByte(configInfo);
		byte[] userIdBytes = stringToByte(userId);
		byte[] publicKeyBytes = stringToByte(publicKey);
		byte[] sessionIdBytes = stringToByte(sessionId);

		int bufLen = sdkVersionBytes.length + tokenBytes.length + deviceBytes.length + userIdBytes.length
				+ publicKeyBytes.length + sessionIdBytes.length + clientIpBytes.length + configInfoBytes.length + 8;

		ByteBuffer buf = ByteBuffer.allocate(bufLen);
		buf.put(sdkVersionBytes);
		buf.put(tokenBytes);
		buf.put(deviceBytes);
		buf.put(userIdBytes);
		buf.put(publicKeyBytes);
		buf.put(sessionIdBytes);
		buf.putLong(timestamp);
		buf.put(clientIpBytes);

		buf.put(configInfoBytes);

		buf.flip();
		return buf.array();
	}

	/**
	 * Returns a new copy of the shared KEY value.
	 */
	public String getKey() {
		return new String(KEY);
	}

	public MqttMessage getWillMessage() {
		return willMessage;
	}

	public void setWillMessage(MqttMessage willMessage) {
		this.willMessage = willMessage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public char[] getPassword() {
		return password;
	}

	public void setPassword(char[] password) {
		this.password = password;
	}

	public int getKeepAliveInterval() {
		return keepAliveInterval;
	}

	public void setKeepAliveInterval(int keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}

	public String getWillDestination() {
		return willDestination;
	}

	public void setWillDestination(String willDestination) {
		this.willDestination = willDestination;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getConfigInfo() {
		return configInfo;
	}

	public void setConfigInfo(String configInfo) {
		this.configInfo = configInfo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setCleanSession(boolean cleanSession) {
		this.cleanSession = cleanSession;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
