package com.dalvetro.signalr;

import com.google.gson.l_2;

/**
 * Holds a hub message's invocation ID, target and arguments. The arguments array is stored and
 * returned as passed, never copied, so changes made through one reference show in the other.
 */
public class HubMessage {
    private l_2[] arguments;
    private String invocationId;
    private String target;


    public HubMessage(String invocationId, String target, l_2[] arguments) {
        this.invocationId = invocationId;
        this.target = target;
        this.arguments = arguments;
    }

    public l_2[] getArguments() {
        return this.arguments;
    }

    public String getInvocationId() {
        return this.invocationId;
    }

    public String getTarget() {
        return this.target;
    }

    public void setArguments(l_2[] jsonElementArr) {
        this.arguments = jsonElementArr;
    }

    public void setInvocationId(String str) {
        this.invocationId = str;
    }

    public void setTarget(String str) {
        this.target = str;
    }
}
