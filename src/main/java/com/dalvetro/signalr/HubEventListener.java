/*
 * Callback that receives hub messages for an event it was subscribed to.
 */
package com.dalvetro.signalr;

public interface HubEventListener {

    void onEventMessage(HubMessage hubMessage);
}
