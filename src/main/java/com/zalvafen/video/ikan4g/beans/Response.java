/*
 * The failure given to onRequestFail; ImageUploader sets code -1 for errors other than
 * ApiException.
 */
package com.zalvafen.video.ikan4g.beans;

/** Why a request failed: the status code and the server's or the error's message. */
public class Response
{
    private int code;

    private String msg;

    public Response(int code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }
}
