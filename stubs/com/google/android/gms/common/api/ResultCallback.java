// Stand-in for Google Play services, which no registry serves here: hears a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
