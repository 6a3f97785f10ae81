/*
 * Carries an HTTP-style request over the extended wire protocol, in both directions.
 * MqttWireMessage.decode hands the buffer here after it has read the fixed header, the remaining
 * length and the extended command byte. The decoding constructor then reads the fields in the
 * order the two encode hooks write them. encodeExpandVariableHeader writes appId, longitude,
 * latitude and three strings that each carry a 2-byte length prefix, and encodeExpandPayload
 * writes the request JSON as one more prefixed string.
 */
package com.sf.sgs.access.protocol.wire.old;

import com.sf.sgs.access.protocol.MqttException;

import java.nio.ByteBuffer;

/**
 * 转发http-接口请求
 * */
public class MqttHttp extends MqttExpand {


	private static final long serialVersionUID = -611310550744406289L;
	protected int appId;
    //url
	private String url;//2
	//版本
	private String version;//2
	//经度
    private double longitude;//8
    //纬度
    private double latitude;//8
    //会话id
    private String sessionId;
    //请求json消息
    private String requestJson;

    public MqttHttp(final String reqUrl, final String version, final String payload, final int appId, final byte command) throws MqttException {
    	this(reqUrl, version, payload, appId, command, (byte)-1);
    }
    
    /**
     * Coordinates and sessionId are not taken here, so they stay 0.0 and null; encode writes them
     * as 0.0 and an empty string unless the setters are called first.
     */
    public MqttHttp(final String reqUrl, final String version, final String payload, final int appId, final byte command, final byte returnCode) throws MqttException {
        super(command);
        this.requestJson = payload;
        this.appId = appId;
        this.url = reqUrl;
        this.version = version;
    }

    public MqttHttp() {
        super(CMD_HTTP);
    }

    public MqttHttp(final ByteBuffer buf) {
        // The leading 8-byte long is read before any field and passed to the superclass
        // constructor. The reads after it must follow the write order of
        // encodeExpandVariableHeader and then encodeExpandPayload.
        super(CMD_HTTP, buf.getLong());
        this.appId = buf.getInt();
        this.longitude = buf.getDouble();
        this.latitude = buf.getDouble();
        this.url = byteToString(buf);
        this.version = byteToString(buf);
        this.sessionId = byteToString(buf);
        this.requestJson = byteToString(buf);
    }


    @Override
    protected byte[] encodeExpandVariableHeader() {
        // Nulls become "" because stringToByte returns zero bytes for null, which would drop the
        // 2-byte length prefix and shift every later field for the decoder. The fields themselves
        // are overwritten, so getters return "" after encoding.
        url = url == null ? "" : url;
        version = version == null ? "" : version;
        sessionId = sessionId == null ? "" : sessionId;
        byte[] urlBytes = stringToByte(url);
        byte[] versionBytes = stringToByte(version);
        byte[] sessionIdBytes = stringToByte(sessionId);

        // Each string costs 2 prefix bytes plus its UTF-8 length. For example, url "/a", version
        // "1" and an empty sessionId give 20 + 4 + 3 + 2 = 29 bytes.
        final int len = 4/*appId*/ + 8/*longitude*/ + 8/*latitude*/ + urlBytes.length + versionBytes.length + sessionIdBytes.length;
        ByteBuffer buf = ByteBuffer.allocate(len);
        buf.putInt(appId);
        buf.putDouble(longitude);
        buf.putDouble(latitude);
        buf.put(urlBytes);
        buf.put(versionBytes);
        buf.put(sessionIdBytes);

        return buf.array();
    }

    @Override
    protected byte[] encodeExpandPayload() {
        // The length field is 2 bytes, so the JSON must stay within 65535 UTF-8 bytes to be read
        // back intact. A null requestJson gives an empty payload; if the buffer ends there, the
        // decoder's byteToString returns null.
        return stringToByte(requestJson);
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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

}
