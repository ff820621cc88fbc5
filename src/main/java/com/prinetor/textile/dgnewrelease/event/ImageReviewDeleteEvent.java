/*
 * Event carrying a position index, which defaults to 0 until assigned.
 */
package com.prinetor.textile.dgnewrelease.event;

public class ImageReviewDeleteEvent extends BaseEvent {
    public int position;
}
