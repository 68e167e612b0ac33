/*
 * Carries one VPN status code over EventBus; MainActivity treats 2 as connected and every other
 * code as disconnected.
 */
package com.brimeno.injector.lite.event;

/** EventBus event: the VPN's status changed (2 connected, 4 disconnected). */
public class StatusChanged {

    public final int status;

    public StatusChanged(int status) {
        this.status = status;
    }
}
