/*
 * Mutable holder for one hub message: an invocation id, a target name and JSON arguments, set
 * through the constructor or the setters. The arguments array is stored and returned as the same
 * reference with no copy, so a caller's changes to it are seen by every holder.
 */
package com.dalvetro.signalr;

import com.google.gson.JsonElement;

public class HubMessage {
    private JsonElement[] arguments;
    private String invocationId;
    private String target;


    public HubMessage(String invocationId, String target, JsonElement[] arguments) {
        this.invocationId = invocationId;
        this.target = target;
        this.arguments = arguments;
    }

    public JsonElement[] getArguments() {
        return this.arguments;
    }

    public String getInvocationId() {
        return this.invocationId;
    }

    public String getTarget() {
        return this.target;
    }

    public void setArguments(JsonElement[] jsonElementArr) {
        this.arguments = jsonElementArr;
    }

    public void setInvocationId(String str) {
        this.invocationId = str;
    }

    public void setTarget(String str) {
        this.target = str;
    }
}
