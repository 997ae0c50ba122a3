// Stand-in for Google Play services, which no registry serves here: why a connection failed.
package com.google.android.gms.common;

public class ConnectionResult {
}
