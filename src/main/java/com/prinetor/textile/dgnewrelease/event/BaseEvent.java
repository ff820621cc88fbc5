package com.prinetor.textile.dgnewrelease.event;

/**
 * 事件类的父类
 */
public class BaseEvent {
}
