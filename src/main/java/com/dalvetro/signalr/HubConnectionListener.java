/*
 * Callbacks for a connection's lifecycle, its errors and received hub messages.
 */
package com.dalvetro.signalr;

public interface HubConnectionListener {

    void onConnected();

    void onDisconnected();

    void onError(Exception exc);

    void onMessage(HubMessage hubMessage);
}
