// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: an ad as the app's
// listener sees it.
package com.facebook.ads;

public interface Ad {
}
