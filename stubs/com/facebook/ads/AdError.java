// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: the error a failed
// load reports.
package com.facebook.ads;

public class AdError {
}
