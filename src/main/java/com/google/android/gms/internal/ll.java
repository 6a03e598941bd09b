package com.google.android.gms.internal;

final class ll implements zzfib<zzdwg.zzb> {}
