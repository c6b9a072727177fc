// Stand-in for the Facebook Audience Network SDK (ad service, not served here): an ad's failure.
package com.facebook.ads;

public class AdError {
}
