/*
 * Wires MessageActivity to its layout. Three text views (tv_system, tv_matching, tv_chat) are both
 * fields and click targets; tv_empty, lv_message and loading are plain fields; the top bar and
 * tv_read_all only take clicks. All five click targets share one debouncing listener that forwards
 * to the activity's onClick. unbind clears the fields and listeners and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

/**
 * Binds views and click listeners for MessageActivity. Every click goes to its onClick, which
 * switches on the view id.
 */
public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind checks it first.
     */
    private MessageActivity target;

    private View viewTopLayoutRoot;
    private View viewTvSystem;
    private View viewTvMatching;
    private View viewTvChat;
    private View viewTvReadAll;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        // A shared listener whose debouncing ignores further clicks on any bound view until the
        // current one has been handled on the main thread.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // Each of these three views is looked up once, cast to TextView for the field and also
        // kept here so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_system, "field 'tvSystem' and method 'onClick'");
        target.tvSystem = Utils.castView(view, R.id.tv_system, "field 'tvSystem'", TextView.class);
        viewTvSystem = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_matching, "field 'tvMatching' and method 'onClick'");
        target.tvMatching = Utils.castView(view, R.id.tv_matching, "field 'tvMatching'", TextView.class);
        viewTvMatching = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
        target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
        viewTvChat = view;
        view.setOnClickListener(listener);
        // Fields without clicks: findRequiredViewAsType looks up and casts in one step, and throws
        // if the id is missing or the type does not match.
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        // Click-only views have no field on the activity; only the reference kept here is needed,
        // for unbind.
        viewTopLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "method 'onClick'");
        viewTopLayoutRoot.setOnClickListener(listener);
        viewTvReadAll = Utils.findRequiredView(source, R.id.tv_read_all, "method 'onClick'");
        viewTvReadAll.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // Fails fast on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled so the activity no longer holds the views after unbinding.
        target.tvSystem = null;
        target.tvMatching = null;
        target.tvChat = null;
        target.tvEmpty = null;
        target.lvMessage = null;
        target.loadingView = null;

        // Listeners are detached so the views no longer reference the activity.
        viewTopLayoutRoot.setOnClickListener(null);
        viewTopLayoutRoot = null;
        viewTvSystem.setOnClickListener(null);
        viewTvSystem = null;
        viewTvMatching.setOnClickListener(null);
        viewTvMatching = null;
        viewTvChat.setOnClickListener(null);
        viewTvChat = null;
        viewTvReadAll.setOnClickListener(null);
        viewTvReadAll = null;
    }
}
