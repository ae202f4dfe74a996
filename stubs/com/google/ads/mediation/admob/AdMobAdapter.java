package com.google.ads.mediation.admob;

/** Stand-in for the ad network adapter class; only its class object is used, as an extras key. */
public class AdMobAdapter {
}
