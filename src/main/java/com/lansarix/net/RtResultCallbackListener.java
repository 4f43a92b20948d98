/*
 * Callback for a request's outcome: typed data on success or an error, each with an int flag.
 */
package com.lansarix.net;

public interface RtResultCallbackListener<T> {
    void onCompleted(T data,  int httpflag);

    void onErr(int httpflag);
}
