package com.qihoo.livecloud.tools;

/**
 * Stand-in for the LiveCloud SDK: the session settings a player or recorder is given (channel, user, version,
 * business, timestamp, session, machine, network, signature, os, stream sn).
 */
public class LiveCloudConfig {
    private String cid;
    private String uid;
    private String ver;
    private String bid;
    private String ts;
    private String sid;
    private String mid;
    private String net;
    private String sign;
    private String os;
    private String sn;

    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getVer() { return ver; }
    public void setVer(String ver) { this.ver = ver; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getTs() { return ts; }
    public void setTs(String ts) { this.ts = ts; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getNet() { return net; }
    public void setNet(String net) { this.net = net; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
}
