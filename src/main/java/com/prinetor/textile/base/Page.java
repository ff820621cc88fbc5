package com.prinetor.textile.base;

import java.util.List;

/**
 * Paged list of the old message API. Each message screen reads the array under its own key.
 */
public class Page<T> {
    private List<T> messageLists;
    private List<T> chatLists;
    private List<T> list;
    private List<T> subscribeLogLists;
    private List<T> userLists;

    public List<T> getMessageLists() {
        return messageLists;
    }

    public List<T> getChatLists() {
        return chatLists;
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getSubscribeLogLists() {
        return subscribeLogLists;
    }

    public List<T> getUserLists() {
        return userLists;
    }
}
