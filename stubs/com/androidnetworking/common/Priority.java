// Stand-in for Fast Android Networking, which no registry serves: request priority.
package com.androidnetworking.common;

public enum Priority {
    IMMEDIATE
}
