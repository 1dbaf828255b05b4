package com.anchorfree.vpnsdk.reconnect;

import android.os.Bundle;

import app.core.config.ReconnectSettings;
import app.core.network.portal.CaptivePortalResult;

/**
 * Stand-in for the VPN SDK's captive portal check of a reconnect's result. The stand-in finds no
 * portal, so the result stands as it is.
 */
public class SDKCaptivePortalChecker {
    public CaptivePortalResult a(Bundle args, ReconnectSettings settings, CaptivePortalResult result) {
        return result;
    }
}
