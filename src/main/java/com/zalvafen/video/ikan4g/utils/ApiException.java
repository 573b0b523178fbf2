package com.zalvafen.video.ikan4g.utils;

/**
 * A failed request: the HTTP status and the reply's text, or -1 and the cause for an I/O error.
 */
public class ApiException extends Exception
{
    private int statusCode;

    public ApiException(int statusCode, String message)
    {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
