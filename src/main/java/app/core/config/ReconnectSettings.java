package app.core.config;

/**
 * Settings handed to the captive portal check of a reconnect. There are none to set yet.
 */
public class ReconnectSettings {
}
