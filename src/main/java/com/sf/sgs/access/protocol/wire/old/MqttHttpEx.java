/*
 * Extended HTTP-style request that adds a protocol version string, ehead, a device id and a token,
 * and carries the request JSON with a 4-byte length prefix. MqttWireMessage.decodeExpand reaches
 * the decoding constructor after the command byte. It reads mqver, appId, ehead, deviceId, url,
 * version, sessionId and token, then the payload JSON, which is the same order the encode hooks
 * write. Unlike MqttHttp, mqver comes before appId and there are no coordinates.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.MqttException;

import java.nio.ByteBuffer;

/**
 * 转发http-接口请求
 * */
public class MqttHttpEx extends MqttExpand {
	
	
	private static final long serialVersionUID = -611310550744406289L;

    //appId
    protected int appId;
    //ehead
    private String ehead;
    //appToken
    protected String token;
    //2
	private String url;
	//版本
	private String version;
    //会话id
    private String sessionId;
    //2 设备标识
    private String deviceId;
    //请求json消息
    private String requestJson;//4

    //协议版本
    private static String v1 = "1";

    //原始数据请求
    public MqttHttpEx(final String reqUrl, final String version, final String payload, final int appId, final byte command) throws MqttException {
        // Only url, version, payload and appId are set here. ehead, deviceId, sessionId and token
        // are encoded as empty strings unless they are set before encoding.
        super(command);
        this.requestJson = payload;
        this.appId = appId;
        this.url = reqUrl;
        this.version = version;
    }

    //请求端透传数据
    public MqttHttpEx(final String reqUrl, final String version, final String token, String deviceId, final String payload, final int appId, final byte command) throws MqttException {
        // Same as the five-argument form plus token and deviceId; ehead and sessionId still come
        // only from the setters.
        super(command);
        this.requestJson = payload;
        this.appId = appId;
        this.url = reqUrl;
        this.deviceId = deviceId;
        this.version = version;
        this.token = token;
    }

    public MqttHttpEx() {
        super(CMD_HTTP_EX);
    }

    public MqttHttpEx(final ByteBuffer buf) {
        // The first 8-byte long goes to the superclass constructor before mqver is read.
        super(CMD_HTTP_EX, buf.getLong());
        this.mqver = byteToString(buf);
        this.appId = buf.getInt();
        this.ehead = byteToString(buf);
        this.deviceId = byteToString(buf);
        this.url = byteToString(buf);
        this.version = byteToString(buf);
        this.sessionId = byteToString(buf);
        this.token = byteToString(buf);
        // The JSON length is a 4-byte int checked against the bytes left, so unlike the 2-byte
        // fields above it is not capped at 65535 bytes.
        this.requestJson = byteToStringEx(buf);
    }


    @Override
    protected byte[] encodeExpandVariableHeader() {
        // mqver is reset to "1" on every encode, so a version read by the decoding constructor is
        // not echoed back.
        mqver = v1;
        // Empty strings replace nulls so that each field keeps its 2-byte prefix and the decoder's
        // positions stay aligned; the fields themselves are overwritten.
        ehead = ehead == null ? "" : ehead;
        deviceId = deviceId == null ? "" : deviceId;
        url = url == null ? "" : url;
        version = version == null ? "" : version;
        sessionId = sessionId == null ? "" : sessionId;
        token     = token == null ? "" : token;
        
        byte[] verBytes = stringToByte(mqver);
        byte[] eheadBytes = stringToByte(ehead);
        byte[] deviceIdBytes = stringToByte(deviceId);
        byte[] urlBytes = stringToByte(url);
        byte[] versionBytes = stringToByte(version);
        byte[] sessionIdBytes = stringToByte(sessionId);
        byte[] tokenBytes = stringToByte(token);

        // Example: ehead, sessionId and token empty, deviceId "d1", url "/a" and version "1" give
        // 4 + 3 + 2 + 4 + 4 + 3 + 2 + 2 = 24 bytes.
        final int len = 4/*appId*/ + verBytes.length + eheadBytes.length + deviceIdBytes.length  + urlBytes.length + versionBytes.length + sessionIdBytes.length + tokenBytes.length;
        ByteBuffer buf = ByteBuffer.allocate(len);
        buf.put(verBytes);
        buf.putInt(appId);
        buf.put(eheadBytes);
        buf.put(deviceIdBytes);
        buf.put(urlBytes);
        buf.put(versionBytes);
        buf.put(sessionIdBytes);
        buf.put(tokenBytes);
        return buf.array();
    }

    @Override
    protected byte[] encodeExpandPayload() {
        // A null requestJson produces no payload bytes at all, not a zero length field.
        return stringToByteEx(requestJson);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEhead() {
		return ehead;
	}

	public void setEhead(String ehead) {
		this.ehead = ehead;
	}

	public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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
}
