// Stand-in for Google Mobile Ads (not served here): see README.md, "Stand-ins".
// Only named as a field's type; the app never makes one.
package com.google.android.gms.ads;

public class AdView {
}
