/*
 * Built by ImageUploader from the upload reply with Gson.
 */
package com.zalvafen.video.ikan4g.beans;

/** The avatar upload's reply: code 0 when the picture was saved. */
public class AvatarEntity
{
    private int code;

    public int getCode()
    {
        return code;
    }
}
