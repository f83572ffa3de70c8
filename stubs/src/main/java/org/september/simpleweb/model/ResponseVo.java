/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.simpleweb.model;

public class ResponseVo<T> {
    private int code;
    private String msg;
    private T data;

    @SuppressWarnings("rawtypes")
    public static ResponseVo BUILDER() {
        return new ResponseVo();
    }

    public ResponseVo<T> setData(T data) {
        this.data = data;
        return this;
    }

    public ResponseVo<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public ResponseVo<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
