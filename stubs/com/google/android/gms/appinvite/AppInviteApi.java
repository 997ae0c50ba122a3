// Stand-in for Google Play services' App Invites, which no registry serves here: an activity that
// was started with a deep link (its intent's data) was started from an invitation.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean autoLaunchDeepLink) {
        Intent intent = activity.getIntent();
        boolean invited = intent != null && intent.getData() != null;
        return new PendingResult<>(new AppInviteInvitationResult(new Status(invited), invited ? intent : null));
    }
}
