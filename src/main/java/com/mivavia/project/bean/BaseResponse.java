package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * The server's envelope {code, msg, data}: code 1 is success, -10 an expired login. Subclasses
 * declare their own data field and narrow getData. data is transient here, so Gson never sees
 * two fields named data in one class.
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String msg;
    private transient Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
