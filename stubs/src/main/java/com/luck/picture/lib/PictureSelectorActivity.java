// Stand-in for PictureSelector 2.x's picker screen (served builds are AndroidX or 3.x): a grid of the images
// (or videos) in the device's Pictures, DCIM and Movies folders, or the camera. Chosen images are cropped to
// the aspect ratio and compressed to JPEG when asked; the result is read with PictureSelector.obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "picture.mimeType";
    static final String EXTRA_CAMERA = "picture.camera";
    static final String EXTRA_MULTIPLE = "picture.multiple";
    static final String EXTRA_MAX = "picture.max";
    static final String EXTRA_SPAN = "picture.span";
    static final String EXTRA_CROP = "picture.crop";
    static final String EXTRA_FREE_CROP = "picture.freeCrop";
    static final String EXTRA_COMPRESS = "picture.compress";
    static final String EXTRA_RATIO_X = "picture.ratioX";
    static final String EXTRA_RATIO_Y = "picture.ratioY";
    static final String EXTRA_SELECTED = "picture.selected";

    private static final int REQUEST_CAMERA = 1;
    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};
    private static final String[] VIDEO_ENDINGS = {".mp4", ".3gp", ".mkv", ".webm", ".mov"};

    private boolean video;
    private boolean multiple;
    private int max;
    private final List<File> files = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        video = in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
        multiple = in.getBooleanExtra(EXTRA_MULTIPLE, true);
        max = multiple ? in.getIntExtra(EXTRA_MAX, 9) : 1;
        if (in.getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                openCamera();
            }
            return;
        }
        ArrayList<String> preselected = in.getStringArrayListExtra(EXTRA_SELECTED);
        String[] endings = video ? VIDEO_ENDINGS : IMAGE_ENDINGS;
        // PictureSelector queries MediaStore for media in every album. This stub instead walks
        // these folders on disk, up to three folder levels down, and skips names that begin with a
        // dot. It matches files by their ending only. A folder that cannot be listed adds nothing.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), endings, 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), endings, 3);
        if (video) {
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), endings, 3);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        if (preselected != null) {
            for (File f : files) {
                if (preselected.contains(f.getAbsolutePath()) && chosen.size() < max) {
                    chosen.add(f.getAbsolutePath());
                }
            }
        }
        buildScreen(in.getIntExtra(EXTRA_SPAN, 4));
    }

    private void collect(File dir, String[] endings, int depth) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (depth > 0) {
                    collect(f, endings, depth - 1);
                }
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                for (String ending : endings) {
                    if (name.endsWith(ending) && !files.contains(f)) {
                        files.add(f);
                        break;
                    }
                }
            }
        }
    }

    private void buildScreen(int span) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(video ? "选择视频" : "选择图片");
        title.setPadding(24, 24, 24, 24);
        layout.addView(title);
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(video ? "没有找到视频" : "没有找到图片");
            empty.setGravity(Gravity.CENTER);
            layout.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            final int columns = Math.max(1, span);
            final int cell = getResources().getDisplayMetrics().widthPixels / columns;
            GridView grid = new GridView(this);
            grid.setNumColumns(columns);
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return files.size();
                }

                @Override
                public Object getItem(int position) {
                    return files.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PictureSelectorActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(4, 4, 4, 4);
                    boolean on = chosen.contains(files.get(position).getAbsolutePath());
                    image.setBackgroundColor(on ? Color.parseColor("#2196F3") : Color.TRANSPARENT);
                    image.setAlpha(on ? 0.6f : 1f);
                    Glide.with(PictureSelectorActivity.this).load(files.get(position)).into(image);
                    return image;
                }
            };
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onPick(files.get(position));
                }
            });
            layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        doneButton = new Button(this);
        doneButton.setVisibility(multiple ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<File> picked = new ArrayList<>();
                for (String path : chosen) {
                    picked.add(new File(path));
                }
                finishWith(picked);
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
        updateDone();
    }

    private void onPick(File file) {
        if (!multiple) {
            finishWith(Collections.singletonList(file));
            return;
        }
        String path = file.getAbsolutePath();
        if (!chosen.remove(path)) {
            if (chosen.size() >= max) {
                Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("完成(" + chosen.size() + "/" + max + ")");
    }

    private void openCamera() {
        try {
            // No EXTRA_OUTPUT is passed and the image-capture action is used even when video was
            // asked for. PictureSelector records a video for ofVideo() and has the camera write
            // the full-size photo to a file it supplies, where here only the thumbnail comes back.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** The camera returns its photo as a thumbnail bitmap in the "data" extra; it is saved to a file. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || !(photo instanceof Bitmap)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        if (!save((Bitmap) photo, file, 95)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        finishWith(Collections.singletonList(file));
    }

    private void finishWith(List<File> picked) {
        Intent in = getIntent();
        boolean crop = in.getBooleanExtra(EXTRA_CROP, false) && !video;
        boolean compress = in.getBooleanExtra(EXTRA_COMPRESS, false) && !video;
        int ratioX = in.getBooleanExtra(EXTRA_FREE_CROP, false) ? 0 : in.getIntExtra(EXTRA_RATIO_X, 0);
        int ratioY = in.getBooleanExtra(EXTRA_FREE_CROP, false) ? 0 : in.getIntExtra(EXTRA_RATIO_Y, 0);
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++) {
            String path = picked.get(i).getAbsolutePath();
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            String source = path;
            if (crop) {
                // PictureSelector opens an interactive crop screen where the user moves the frame.
                // Here the crop is automatic: centre-cropped to the ratio, or not cropped when
                // free crop is on or no ratio was given. If the copy cannot be written, the
                // original path is used as the cut path.
                String cut = write(path, ratioX, ratioY, 2048, 90, "crop_" + i);
                media.setCutPath(cut != null ? cut : path);
                source = media.getCutPath();
            }
            if (compress) {
                // PictureSelector runs its own compression step. This stub instead re-encodes the
                // cut (or original) image as a JPEG with its longer side capped at 1280 and
                // quality 80. It falls back to the source path when that fails.
                String small = write(source, 0, 0, 1280, 80, "compress_" + i);
                media.setCompressPath(small != null ? small : source);
            }
            result.add(media);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Writes a JPEG copy of the image, centre-cropped to ratioX:ratioY (when both are above 0) and
     * scaled so its longer side is at most maxSide. Returns the copy's path, or null if the image
     * cannot be read or written.
     */
    private String write(String path, int ratioX, int ratioY, int maxSide, int quality, String name) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            int cw = Math.min(w, h * ratioX / ratioY);
            int ch = Math.min(h, w * ratioY / ratioX);
            if (cw > 0 && ch > 0 && (cw != w || ch != h)) {
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
                w = cw;
                h = ch;
            }
        }
        if (Math.max(w, h) > maxSide) {
            float scale = (float) maxSide / Math.max(w, h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        }
        File out = new File(getCacheDir(), name + "_" + System.currentTimeMillis() + ".jpg");
        return save(bitmap, out, quality) ? out.getAbsolutePath() : null;
    }

    private static boolean save(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
