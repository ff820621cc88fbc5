/*
 * Builds the chat input bar and its panel area in code and coordinates three states: soft keyboard
 * up, a panel open in the FuncLayout, or voice mode with the text field hidden. The emoticon and
 * apps buttons both go through toggleFuncView. Tapping the same button again brings the keyboard
 * back, while another button hides the keyboard and shows the requested panel. The host supplies
 * the panel contents through setAdapter and addFuncView. It reaches the input, send and voice
 * views through the getters to wire up what they do.
 */
package com.prinetor.textile.dgnewrelease.utils.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.EmoticonsEditText;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.FuncLayout;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.RecordVoiceButton;

/**
 * The chat's input bar: voice/text switch, the input (or the hold-to-talk button), the emoticon
 * and apps switches and send, with the panel area under them. Opening a panel hides the soft
 * keyboard; touching the input closes the panel. The views are built in code.
 */
public class XhsEmoticonsKeyBoard extends RelativeLayout {

    /**
     * These are the keys under which panels are stored in FuncLayout; both differ from
     * FuncLayout.NONE, which marks that no panel is open.
     */
    public static final int FUNC_TYPE_EMOTICON = -1;
    public static final int FUNC_TYPE_APPS = -2;

    private final Button btnVoiceOrText;
    private final EmoticonsEditText etChat;
    private final RecordVoiceButton btnVoice;
    private final Button btnSend;
    private final FuncLayout lyKvml;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);

        btnVoiceOrText = new Button(context);
        btnVoiceOrText.setId(R.id.btn_voice_or_text);
        btnVoiceOrText.setText("语音");
        bar.addView(btnVoiceOrText, wrap());

        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        // On touch-down any open panel closes, so it does not stay under the soft keyboard that
        // the touch brings up. Returning false lets the EditText handle the touch as usual,
        // placing the cursor and opening the keyboard.
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lyKvml.hideAllFuncView();
                }
                return false;
            }
        });
        bar.addView(etChat, weighted());

        btnVoice = new RecordVoiceButton(context);
        // It starts hidden because the bar opens in text mode; setVideoText swaps this button with
        // the input.
        btnVoice.setVisibility(GONE);
        bar.addView(btnVoice, weighted());

        Button btnFace = new Button(context);
        btnFace.setText("表情");
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFuncView(FUNC_TYPE_EMOTICON);
            }
        });
        bar.addView(btnFace, wrap());

        Button btnApps = new Button(context);
        btnApps.setText("+");
        btnApps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFuncView(FUNC_TYPE_APPS);
            }
        });
        bar.addView(btnApps, wrap());

        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(btnSend, wrap());

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lyKvml = new FuncLayout(context);
        // The height stays 0 until FuncLayout.showFuncView sets the panel height on these same
        // layout params; the area also starts GONE.
        root.addView(lyKvml, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of this RelativeLayout so the bar stays on the lower edge as it
        // grows.
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(root, params);
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * The emoticon panel shows this adapter's cells in a grid.
     */
    public void setAdapter(ListAdapter adapter) {
        // FuncLayout.addFuncView ignores a view for a key it already holds, so only the grid from
        // the first call is ever shown.
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(adapter);
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, grid);
    }

    /**
     * The apps panel.
     */
    public void addFuncView(View view) {
        lyKvml.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        lyKvml.addOnKeyBoardListener(listener);
    }

    private void toggleFuncView(int key) {
        // Tapping the button of the panel that is already open closes it and brings the soft
        // keyboard back on the input.
        if (lyKvml.getCurrentFuncKey() == key) {
            lyKvml.hideAllFuncView();
            etChat.requestFocus();
            showSoftInput();
        } else {
            // In voice mode the text input is hidden. setVideoText switches back to text mode
            // first, which shows the keyboard; the next line hides it again.
            if (btnVoice.getVisibility() == VISIBLE) {
                setVideoText();
            }
            // The keyboard is hidden before the panel opens, so the two never share the screen.
            hideSoftInput();
            lyKvml.showFuncView(key);
        }
    }

    /**
     * Closes the soft keyboard and any open panel.
     */
    public void reset() {
        hideSoftInput();
        lyKvml.hideAllFuncView();
    }

    /**
     * Switches between typing and the hold-to-talk button.
     */
    public void setVideoText() {
        if (etChat.getVisibility() == VISIBLE) {
            // Entering voice mode closes both the keyboard and the panel, since there is no text
            // field to type into.
            reset();
            etChat.setVisibility(GONE);
            btnVoice.setVisibility(VISIBLE);
            btnVoiceOrText.setText("键盘");
        } else {
            btnVoice.setVisibility(GONE);
            etChat.setVisibility(VISIBLE);
            btnVoiceOrText.setText("语音");
            etChat.requestFocus();
            showSoftInput();
        }
    }

    /**
     * In a full-screen window the back key closes an open panel first.
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // While a panel is open, Back's down and up events are both consumed, and only the up
        // event closes the panel, so one press acts once. With no panel open this returns false
        // and Back reaches the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && lyKvml.getCurrentFuncKey() != FuncLayout.NONE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                reset();
            }
            return true;
        }
        return false;
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Every caller requests focus on etChat just before this.
            imm.showSoftInput(etChat, 0);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public View getVoiceOrText() {
        return btnVoiceOrText;
    }

    public RecordVoiceButton getBtnVoice() {
        return btnVoice;
    }
}
