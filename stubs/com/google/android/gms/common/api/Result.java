// Stand-in for Play Games services, which can't run here: the answer to a request.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
