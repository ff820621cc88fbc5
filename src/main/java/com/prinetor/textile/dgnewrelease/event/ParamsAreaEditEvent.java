/*
 * Event carrying edited area text and the int position it belongs to.
 */
package com.prinetor.textile.dgnewrelease.event;

public class ParamsAreaEditEvent extends BaseEvent {
    public String textArea;
    public int position;
}
