// Stand-in for NiceDialog's ViewConvertListener (not served here): fills in the dialog's views.
package com.shehuan.nicedialog;

import java.io.Serializable;

public abstract class ViewConvertListener implements Serializable {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
