package com.anchorfree.sdk;

import e.a.i.m5;

/**
 * Stand-in for the VPN SDK's configuration. The stand-in has no options to set.
 */
public class UnifiedSDKConfig {
    public static m5 newBuilder() {
        return new m5();
    }
}
