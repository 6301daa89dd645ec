// Stand-in for Facebook Audience Network's Ad: the common type of its ads. No network.
package com.facebook.ads;

public interface Ad {
}
