// Stand-in for Firebase's com.google.firebase.dynamiclinks.ShortDynamicLink: the link built by
// DynamicLink.Builder, which is the long link unchanged.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri link;

    ShortDynamicLink(Uri link) {
        this.link = link;
    }

    public Uri getShortLink() {
        return link;
    }

    public Uri getPreviewLink() {
        return link;
    }
}
