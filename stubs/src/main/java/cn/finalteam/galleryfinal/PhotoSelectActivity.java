// Stand-in for GalleryFinal's photo screens (not served): a grid of the photos in the device's Pictures and
// DCIM folders, drawn by the app's ImageLoader, with an optional camera button; or the camera alone. The
// choice goes to the GalleryFinal callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * One grid of every photo found, with no folder list and no preview, crop or edit screen, whereas
 * GalleryFinal itself lets the user switch folders and, when enabled, preview, crop and edit.
 */
public class PhotoSelectActivity extends Activity {

    static final String EXTRA_MODE = "galleryfinal.mode";
    static final String EXTRA_MAX = "galleryfinal.max";
    static final String EXTRA_CAMERA = "galleryfinal.camera";
    static final int MODE_SINGLE = 0;
    static final int MODE_MULTI = 1;
    static final int MODE_CAMERA = 2;

    private static final int REQUEST_CAMERA = 1;
    private static final String[] ENDINGS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};

    private int mode;
    private int max;
    private boolean delivered;
    private final List<File> files = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private BaseAdapter adapter;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE);
        max = mode == MODE_MULTI ? Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9)) : 1;
        if (mode == MODE_CAMERA) {
            if (savedInstanceState == null) {
                openCamera();
            }
            return;
        }
        // Photos come from walking Pictures and DCIM down to three folder levels below each,
        // sorted newest first, not from the MediaStore image query GalleryFinal uses, so images
        // stored elsewhere are not offered.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 3);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        buildScreen();
    }

    private void collect(File dir, int depth) {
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
                    collect(f, depth - 1);
                }
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            for (String ending : ENDINGS) {
                if (name.endsWith(ending)) {
                    files.add(f);
                    break;
                }
            }
        }
    }

    private void buildScreen() {
        CoreConfig core = GalleryFinal.getCoreConfig();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(core != null && core.themeConfig != null ? core.themeConfig.titleBarBgColor : Color.DKGRAY);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有找到照片" : "选择照片");
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            bar.addView(camera);
        }
        layout.addView(bar);

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        final ImageLoader loader = core == null ? null : core.imageLoader;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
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
                GFImageView image = convertView instanceof GFImageView ? (GFImageView) convertView : new GFImageView(PhotoSelectActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                image.setScaleType(GFImageView.ScaleType.CENTER_CROP);
                image.setPadding(4, 4, 4, 4);
                String path = files.get(position).getAbsolutePath();
                boolean on = chosen.contains(path);
                image.setBackgroundColor(on ? Color.parseColor("#2196F3") : Color.TRANSPARENT);
                image.setAlpha(on ? 0.6f : 1f);
                if (loader != null) {
                    loader.displayImage(PhotoSelectActivity.this, path, image, null, cell, cell);
                }
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(files.get(position).getAbsolutePath());
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        doneButton = new Button(this);
        doneButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosen);
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
        updateDone();
    }

    private void onPick(String path) {
        // Single choice returns at the first tap; GalleryFinal itself can first send the photo to
        // its crop or edit screen.
        if (mode != MODE_MULTI) {
            finishWith(Collections.singletonList(path));
            return;
        }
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
            // No output file is passed, so the camera hands back only a small bitmap; GalleryFinal
            // itself has the camera write the full-size photo to a file.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            fail("无法打开相机");
        }
    }

    /** The camera returns its photo as a thumbnail bitmap in the "data" extra; it is saved to a file. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (resultCode != RESULT_OK || !(photo instanceof Bitmap)) {
            if (mode == MODE_CAMERA) {
                fail("取消拍照");
            }
            return;
        }
        File file = new File(getCacheDir(), "gallery_camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            fail("保存照片失败");
            return;
        }
        finishWith(Collections.singletonList(file.getAbsolutePath()));
    }

    private void finishWith(List<String> paths) {
        List<PhotoInfo> photos = new ArrayList<>();
        for (String path : paths) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            photos.add(info);
        }
        delivered = true;
        finish();
        GalleryFinal.deliverSuccess(photos);
    }

    private void fail(String message) {
        delivered = true;
        finish();
        GalleryFinal.deliverFailure(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!delivered && isFinishing()) {
            GalleryFinal.deliverFailure("取消选择");
        }
    }
}
