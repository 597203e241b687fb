// Stand-in for the StartApp ad service's ad, not rebuilt: it only carries why no ad came.
package com.startapp.android.publish;

public class Ad {
    public String getErrorMessage() { return "No ad service in this build"; }
}
