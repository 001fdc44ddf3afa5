/*
 * Holds the WeChat payment parameters that the backend returns as JSON; PayUtil.doWinXinPay copies
 * package, partnerid, prepayid, noncestr, timestamp and sign from it into a PayReq. The
 * constructor reads each key only when it is present and not JSON null, so a missing key, an
 * explicit null or a null JSONObject leaves that field null and no exception is raised. Setters
 * let callers overwrite any field after parsing.
 */
package com.nornezo.traditional.alipay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: WxPayResult  微信支付返回实体类
 */
public class WxPayResult {
    /**
     * Stores the JSON key "package", which cannot be a Java field name because package is a
     * keyword.
     */
    private String m_package;
    private String appid;
    private String partnerid;
    private String out_trade_no;
    private String sign;
    private String prepayid;
    private String mch_id;
    private String noncestr;
    private String timestamp;

    public String getM_package() {
        return m_package;
    }

    public void setM_package(String m_package) {
        this.m_package = m_package;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    /**
     * Because has and isNull are checked first, getString never hits a missing key here; it turns
     * non-string values into text, so a numeric timestamp such as 1234567890 is stored as
     * "1234567890".
     */
    public WxPayResult(JSONObject jObject) throws JSONException {
        // The null check is repeated for every key, so a null argument simply skips all nine
        // assignments.
        if (jObject != null && jObject.has("package") && !jObject.isNull("package")) {
            this.m_package = jObject.getString("package");
        }
        if (jObject != null && jObject.has("partnerid") && !jObject.isNull("partnerid")) {
            this.partnerid = jObject.getString("partnerid");
        }
        if (jObject != null && jObject.has("out_trade_no") && !jObject.isNull("out_trade_no")) {
            this.out_trade_no = jObject.getString("out_trade_no");
        }
        if (jObject != null && jObject.has("appid") && !jObject.isNull("appid")) {
            this.appid = jObject.getString("appid");
        }
        if (jObject != null && jObject.has("sign") && !jObject.isNull("sign")) {
            this.sign = jObject.getString("sign");
        }
        if (jObject != null && jObject.has("prepayid") && !jObject.isNull("prepayid")) {
            this.prepayid = jObject.getString("prepayid");
        }
        if (jObject != null && jObject.has("mch_id") && !jObject.isNull("mch_id")) {
            this.mch_id = jObject.getString("mch_id");
        }
        if (jObject != null && jObject.has("noncestr") && !jObject.isNull("noncestr")) {
            this.noncestr = jObject.getString("noncestr");
        }
        if (jObject != null && jObject.has("timestamp") && !jObject.isNull("timestamp")) {
            this.timestamp = jObject.getString("timestamp");
        }
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
