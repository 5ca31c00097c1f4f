/*
 * Contract for a hub connection: connecting and disconnecting, lifecycle listeners, subscribing
 * listeners to named events, and invoke, which takes a name and an argument list.
 */
package com.dalvetro.signalr;

public interface HubConnection {

    void addListener(HubConnectionListener hubConnectionListener);

    void connect();

    void disconnect();

    void invoke(String str, Object... objArr);

    boolean isConnected();

    void removeListener(HubConnectionListener hubConnectionListener);

    void subscribeToEvent(String str, HubEventListener hubEventListener);

    void unSubscribeFromEvent(String str, HubEventListener hubEventListener);
}
