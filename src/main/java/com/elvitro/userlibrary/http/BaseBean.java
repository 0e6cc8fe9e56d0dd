package com.elvitro.userlibrary.http;

/**
 * The error code and message that every legacy response carries.
 */
public class BaseBean {

    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
