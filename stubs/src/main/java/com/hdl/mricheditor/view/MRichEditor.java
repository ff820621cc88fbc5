// Stand-in for MRichEditor (no served artifact known): a text-and-image editor built in code. Its toolbar asks
// the host activity for a gallery image (request 1221) or a camera photo (request 12321); the host hands the
// result back through insertImg. createHtmlStr() reads the title, the paragraphs and the images back as HTML.
package com.hdl.mricheditor.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MRichEditor extends LinearLayout {

    private static final int REQUEST_GALLERY = 1221;
    private static final int REQUEST_CAMERA = 12321;

    private final LinearLayout content;
    private String htmlTitle = "";
    private OnClickListener previewListener;

    public MRichEditor(Context context) {
        this(context, null);
    }

    public MRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.addView(toolButton("图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startForResult(pick, REQUEST_GALLERY);
            }
        }));
        toolbar.addView(toolButton("拍照", new OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        }));
        toolbar.addView(toolButton("预览", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    previewListener.onClick(v);
                }
            }
        }));
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        scroll.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addParagraph();
    }

    private Button toolButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void startForResult(Intent intent, int requestCode) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        try {
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(getContext(), "无法打开", Toast.LENGTH_SHORT).show();
        }
    }

    private EditText addParagraph() {
        EditText paragraph = new EditText(getContext());
        paragraph.setHint("请输入内容");
        content.addView(paragraph, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return paragraph;
    }

    public void setOnPreviewBtnClickListener(OnClickListener listener) {
        previewListener = listener;
    }

    public void setHtmlTitle(String title) {
        htmlTitle = title == null ? "" : title;
    }

    /** Adds the image after the current content, followed by a new paragraph to type into. */
    public void insertImg(Uri uri) {
        if (uri == null) {
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setImageURI(uri);
        image.setTag(uri);
        content.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addParagraph().requestFocus();
    }

    /** A camera result: the photo's Uri when the camera gave one, else its thumbnail saved to a file. */
    public void insertImg(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getData() != null) {
            insertImg(data.getData());
            return;
        }
        Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(extra instanceof Bitmap)) {
            return;
        }
        File file = new File(getContext().getCacheDir(), "mre_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        insertImg(Uri.fromFile(file));
    }

    public String createHtmlStr() {
        StringBuilder html = new StringBuilder("<html><head><title>")
                .append(TextUtils.htmlEncode(htmlTitle))
                .append("</title></head><body>");
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                if (text.trim().length() > 0) {
                    html.append("<p>").append(TextUtils.htmlEncode(text)).append("</p>");
                }
            } else if (child.getTag() instanceof Uri) {
                html.append("<img src=\"").append(TextUtils.htmlEncode(child.getTag().toString())).append("\"/>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
