/*
 * The events a request reports to its caller: ImageUploader calls onPreRequest first, then either
 * onRequestSuccess followed by onAfterRequest, or onRequestFail alone.
 */
package com.zalvafen.request;

import com.zalvafen.video.ikan4g.beans.Response;

/** What a request tells its caller, on the main thread. */
public interface RequestCallback<T>
{
    void onPreRequest(int status);

    void onRequestSuccess(int status, T data);

    void onAfterRequest(int status, T data);

    void onRequestFail(int status, Response response);

    void onRequestCancel(int status);
}
