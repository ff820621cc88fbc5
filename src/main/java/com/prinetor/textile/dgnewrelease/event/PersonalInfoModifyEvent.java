/*
 * Event carrying a PersonalInfoEntity; the field is null until the poster sets it.
 */
package com.prinetor.textile.dgnewrelease.event;

import com.prinetor.textile.dgnewrelease.model.PersonalInfoEntity;

/**
 * @desc： 个人信息修改事件
 */
public class PersonalInfoModifyEvent extends BaseEvent {
    public PersonalInfoEntity personalInfoEntity;

}
