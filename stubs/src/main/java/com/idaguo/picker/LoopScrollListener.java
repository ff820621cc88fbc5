// Stand-in for the picker library's LoopScrollListener (maker's fork, not served): told the index a LoopView settles on.
package com.idaguo.picker;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
