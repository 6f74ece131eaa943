package com.bridarel.knifehit.bounty.base.stat.bean;

/**
 * Reply of both servers. content holds DES-encrypted JSON; code 20000 means success.
 */
public class ResponseDTO {
    public static final int CODE_SUCCESS = 20000;

    public int code;
    public String content;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
