// Stand-in for Google Play services' App Invites, which no registry serves here.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {

    public static final Api API = new Api();
    public static final AppInviteApi AppInviteApi = new AppInviteApi();
}
