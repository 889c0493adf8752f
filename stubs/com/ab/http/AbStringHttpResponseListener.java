// Stand-in for AndBase's AbStringHttpResponseListener (not on Maven Central): the callbacks of a
// request, called on the main thread.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onFailure(int statusCode, String content, Throwable error);

    public abstract void onSuccess(int statusCode, String content);
}
