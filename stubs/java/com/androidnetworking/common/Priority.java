/*
 * Stand-in for Fast Android Networking's Priority (com.androidnetworking.common), which no
 * registry serves. The stand-in hands every request to OkHttp's dispatcher, so the priority is
 * recorded only.
 */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
