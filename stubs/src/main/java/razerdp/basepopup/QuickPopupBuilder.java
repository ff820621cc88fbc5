// Stand-in for BasePopup 2.x's QuickPopupBuilder (only 3.x is served): a popup from a layout id and a config;
// a click on a configured view runs its handler and closes the popup.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

/**
 * Builds a popup from the layout, applies the config's gravity, x offset and optional background,
 * makes each configured view run its listener then dismiss, and shows it at the anchor.
 */
public class QuickPopupBuilder {

    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    public BasePopupWindow show(View anchor) {
        final int id = layoutId;
        final BasePopupWindow popup = new BasePopupWindow(context, true) {
            @Override
            public View onCreateContentView() {
                return createPopupById(id);
            }
        };
        popup.delayInit();
        popup.setPopupGravity(config.gravity);
        popup.setOffsetX(config.offsetX);
        if (config.backgroundColor != null) {
            popup.setBackgroundColor(config.backgroundColor);
        }
        for (int i = 0; i < config.clicks.size(); i++) {
            final View.OnClickListener listener = config.clicks.valueAt(i);
            View view = popup.findViewById(config.clicks.keyAt(i));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        popup.dismiss();
                    }
                });
            }
        }
        popup.showPopupWindow(anchor);
        return popup;
    }
}
