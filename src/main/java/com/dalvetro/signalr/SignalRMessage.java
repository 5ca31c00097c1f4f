/*
 * Mutable bean carrying a message's type, target, invocation id, JSON arguments and a nonBlocking
 * flag. Boxed Integer and Boolean fields start as null, so an unset value reads as null rather
 * than 0 or false. The arguments array is kept and returned by reference.
 */
package com.dalvetro.signalr;

import com.google.gson.JsonElement;

public class SignalRMessage {
    private JsonElement[] arguments;
    private String invocationId;
    private Boolean nonBlocking;
    private String target;
    private Integer type;

    public JsonElement[] getArguments() {
        return this.arguments;
    }


    public String getInvocationId() {
        return this.invocationId;
    }


    public Boolean getNonBlocking() {
        return this.nonBlocking;
    }


    public String getTarget() {
        return this.target;
    }

    public Integer getType() {
        return this.type;
    }

    public void setArguments(JsonElement[] jsonElementArr) {
        this.arguments = jsonElementArr;
    }


    public void setInvocationId(String str) {
        this.invocationId = str;
    }

    public void setNonBlocking(Boolean bool) {
        this.nonBlocking = bool;
    }

    public void setTarget(String str) {
        this.target = str;
    }

    public void setType(Integer num) {
        this.type = num;
    }
}
