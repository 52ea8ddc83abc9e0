// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links is not served).
// The builder puts the link together as the long form of a dynamic link:
// <domainUriPrefix>/?link=<deep link>&apn=<package>&amv=<minimum version>.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix().");
            }
            Uri prefix = Uri.parse(domainUriPrefix);
            Uri.Builder builder = prefix.buildUpon();
            if (prefix.getPath() == null || prefix.getPath().isEmpty()) {
                builder.path("/");
            }
            if (link != null) {
                builder.appendQueryParameter("link", link.toString());
            }
            if (androidParameters != null) {
                builder.appendQueryParameter("apn", androidParameters.packageName);
                if (androidParameters.minimumVersion > 0) {
                    builder.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
                }
            }
            return new DynamicLink(builder.build());
        }

        /** No shortening service: the "short" link is the long link itself, with no preview link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final DynamicLink dynamicLink;
            try {
                dynamicLink = buildDynamicLink();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            // The returned task is already complete, so its listeners run at once, whereas the
            // real call completes only after the shortening service answers; a missing domain
            // comes back here as a failed task instead of a throw.
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return dynamicLink.getUri();
                }

                @Override
                public Uri getPreviewLink() {
                    return null;
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, minimumVersion);
            }
        }
    }
}
