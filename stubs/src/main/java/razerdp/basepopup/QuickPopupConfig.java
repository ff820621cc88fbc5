// Stand-in for BasePopup 2.x's QuickPopupConfig (only 3.x is served): gravity, background, x offset and
// click handlers by view id for a QuickPopupBuilder popup.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

public class QuickPopupConfig {

    int gravity = Gravity.NO_GRAVITY;
    Integer backgroundColor;
    int offsetX;
    final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public QuickPopupConfig offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }
}
