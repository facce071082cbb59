package com.my.sdk.stpush.common.bean;

/**
 * A message for the app; a command's answer carries the caller's sn and the result code.
 */
public class Msg {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "Msg{sn='" + sn + "', code='" + code + "'}";
    }
}
