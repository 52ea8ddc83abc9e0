// Stand-in for com.google.firebase.inappmessaging.internal.InstallationIdResult of Firebase In-App
// Messaging (firebase-inappmessaging is not served): the pair of an installation id and its auth
// token, as the in-app messaging client zips them together.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.installations.InstallationTokenResult;

public final class InstallationIdResult {
    private final String installationId;
    private final InstallationTokenResult installationTokenResult;

    private InstallationIdResult(String installationId, InstallationTokenResult installationTokenResult) {
        if (installationId == null) {
            throw new NullPointerException("Null installationId");
        }
        if (installationTokenResult == null) {
            throw new NullPointerException("Null installationTokenResult");
        }
        this.installationId = installationId;
        this.installationTokenResult = installationTokenResult;
    }

    public static InstallationIdResult create(String installationId, InstallationTokenResult installationTokenResult) {
        return new InstallationIdResult(installationId, installationTokenResult);
    }

    public String installationId() {
        return installationId;
    }

    public InstallationTokenResult installationTokenResult() {
        return installationTokenResult;
    }
}
