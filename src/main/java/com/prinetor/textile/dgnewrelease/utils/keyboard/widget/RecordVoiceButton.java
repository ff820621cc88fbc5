/*
 * Ties a hold gesture to a MediaRecorder. ACTION_DOWN starts recording to a new file in the cache
 * directory. ACTION_UP and ACTION_CANCEL go to finishRecording, which releases the recorder and
 * then either deletes the file or builds a voice message through ChatManager and hands its id to
 * the adapter's setSendMsgs. recorder, voiceFile and startTime are shared between the two steps,
 * and a non-null recorder marks a recording in progress. initConv must run first; without a
 * conversation and an adapter, a press records nothing.
 */
package com.prinetor.textile.dgnewrelease.utils.keyboard.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.view.chat.ChattingListAdapter;

import java.io.File;

/**
 * The keyboard's hold-to-talk button: it records while pressed and, on release, sends the
 * recording as a voice message of the conversation and lists it. A release outside the button,
 * or a recording under a second, sends nothing.
 */
public class RecordVoiceButton extends Button {

    private static final String TAG = "RecordVoiceButton";
    private static final long MIN_RECORD_MS = 1000;

    private Conversation conversation;
    private ChattingListAdapter adapter;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public RecordVoiceButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public void initConv(Conversation conversation, ChattingListAdapter adapter) {
        this.conversation = conversation;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                setText("松开 结束");
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                // The coordinates are relative to the button, so a release dragged off its bounds
                // discards the message.
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= getWidth() && event.getY() <= getHeight();
                finishRecording(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the recording.
                finishRecording(false);
                return true;
            // Consuming every action keeps the later ACTION_UP coming to this view.
            default:
                return true;
        }
    }

    private void startRecording() {
        if (conversation == null || adapter == null) {
            return;
        }
        // The timestamp in the name gives each recording its own file.
        voiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // startTime is set only once start succeeds. On failure the recorder is freed and set
            // to null, so the later release finds no recording.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "startRecording: " + e.getMessage());
            releaseRecorder();
            voiceFile.delete();
            Toast.makeText(getContext(), "请去设置打开app的录音权限！", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishRecording(boolean send) {
        setPressed(false);
        setText("按住 说话");
        // No recording is in progress: either the start failed or initConv was never called.
        if (recorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        boolean recorded = releaseRecorder();
        // Example: a release inside the button after 800 ms is under MIN_RECORD_MS, so the
        // short-recording toast shows and the file is deleted. Releases outside the button and
        // failed stops discard the file without a toast.
        if (!send || !recorded || duration < MIN_RECORD_MS) {
            if (send && recorded) {
                Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
            }
            voiceFile.delete();
            return;
        }
        try {
            // Whole seconds, truncated: 2,700 ms gives 2.
            int seconds = (int) (duration / 1000);
            Message message = conversation.getType() == ConversationType.group
                    ? ChatManager.INSTANCE.createSingleVoiceMessage(Long.parseLong(conversation.getTargetId()), voiceFile, seconds)
                    : ChatManager.INSTANCE.createSingleVoiceMessage(conversation.getTargetId(), null, voiceFile, seconds);
            if (message != null) {
                // setSendMsgs finds the message by id in the conversation, then lists and sends
                // it.
                adapter.setSendMsgs(message.getId());
            }
        } catch (Exception e) {
            Log.e(TAG, "finishRecording: " + e.getMessage());
            voiceFile.delete();
            Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops and frees the recorder; false when nothing usable was recorded.
     */
    private boolean releaseRecorder() {
        boolean ok = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example after a
            // very short press. release still runs, so the recorder is freed in both cases.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
