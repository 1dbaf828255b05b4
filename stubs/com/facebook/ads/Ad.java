// Stand-in for the Facebook Audience Network SDK: Ad, the common type of every ad handed to a
// listener.
package com.facebook.ads;

public interface Ad {
}
