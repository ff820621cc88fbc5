package com.prinetor.textile.dgnewrelease.utils.keyboard.interfaces;

/**
 * Click on a cell of the emoticon panel: the emoticon, or the delete cell when isDelBtn is true
 * (o is null then).
 */
public interface EmoticonClickListener {

    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
