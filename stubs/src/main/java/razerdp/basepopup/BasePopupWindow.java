// Stand-in for BasePopup 2.x's BasePopupWindow (only the 3.x API is served): a popup over the subclass's
// content view, shown below an anchor (or at the given gravity), dismissed by a touch outside.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int backgroundColor = Color.parseColor("#8f000000");
    private int offsetX;
    private int offsetY;
    private EditText autoShowInputView;
    private boolean autoShowInput;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    /** With delayInit true the content view is made only when the subclass calls delayInit(). */
    public BasePopupWindow(Context context, boolean delayInit) {
        this.context = context;
        if (!delayInit) {
            delayInit();
        }
    }

    protected void delayInit() {
        if (popupWindow != null) {
            return;
        }
        contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    /**
     * The color fills only the popup's own area, since it becomes the PopupWindow background,
     * whereas BasePopup uses it for the dimming mask behind the popup.
     */
    public BasePopupWindow setBackgroundColor(int color) {
        backgroundColor = color;
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        }
        return this;
    }

    BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        autoShowInputView = editText;
        autoShowInput = autoShow;
        return this;
    }

    /** Below the anchor when the gravity is unset or BOTTOM; otherwise at that gravity in the anchor's window. */
    public void showPopupWindow(View anchor) {
        delayInit();
        if (autoShowInput) {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // A gravity other than unset or BOTTOM places the popup in the anchor's window, not beside
        // the anchor as BasePopup does.
        if (popupGravity == Gravity.NO_GRAVITY || vertical == Gravity.BOTTOM) {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popupWindow.showAtLocation(anchor, popupGravity, offsetX, offsetY);
        }
        if (autoShowInput && autoShowInputView != null) {
            autoShowInputView.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(autoShowInputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public void update() {
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
