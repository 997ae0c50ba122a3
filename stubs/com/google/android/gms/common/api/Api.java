// Stand-in for Google Play services, which no registry serves here: names an API a client adds.
package com.google.android.gms.common.api;

public class Api {
}
