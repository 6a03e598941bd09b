// Stand-in for an internal type of the Google Play services library that com/google/android/gms/internal/ll.java names; it has no members.
package com.google.android.gms.internal;

interface zzfib<T> {
}
