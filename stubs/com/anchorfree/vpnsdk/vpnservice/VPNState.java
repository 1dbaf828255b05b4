package com.anchorfree.vpnsdk.vpnservice;

/**
 * Stand-in for the VPN SDK's connection states. The stand-in moves through IDLE, CONNECTING_VPN
 * and CONNECTED; the others are named by the app but never entered here.
 */
public enum VPNState {
    IDLE, CONNECTING_PERMISSIONS, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, PAUSED
}
