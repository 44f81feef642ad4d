// Stand-in for Play Games services, which can't run here: receives a request's answer.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
