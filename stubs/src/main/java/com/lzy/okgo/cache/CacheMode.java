/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the cache modes the app sets.
 * Only NO_CACHE is used, and requests always go to the network.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
