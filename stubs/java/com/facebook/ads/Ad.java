// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load answers "no fill".
package com.facebook.ads;

public interface Ad {
}
