// Stand-in for LFilePicker's picker screen (not served): browses folders from the external storage root and
// lists the files that match the filter; returns the chosen paths as the string list extra "paths".
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LFilePickerActivity extends Activity {

    public static final String EXTRA_FILTER = "lfilepicker.filter";
    public static final String EXTRA_COLOR = "lfilepicker.color";
    public static final String EXTRA_MULTI = "lfilepicker.multi";
    private static final String UP = "..";

    private String[] filter;
    private boolean multi;
    private File root;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = getIntent().getStringArrayExtra(EXTRA_FILTER);
        multi = getIntent().getBooleanExtra(EXTRA_MULTI, true);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 24, 24, 24);
        titleView.setBackgroundColor(parseColor(getIntent().getStringExtra(EXTRA_COLOR)));
        layout.addView(titleView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setVisibility(multi ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosen);
            }
        });
        layout.addView(doneButton);
        setContentView(layout);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else if (!multi) {
                    finishWith(new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
                } else {
                    String path = file.getAbsolutePath();
                    if (!chosen.remove(path)) {
                        chosen.add(path);
                    }
                    refresh();
                }
            }
        });
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private static int parseColor(String color) {
        try {
            return color == null ? Color.DKGRAY : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.DKGRAY;
        }
    }

    private void show(File dir) {
        current = dir;
        entries.clear();
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
        }
        File[] files = dir.listFiles();
        List<File> dirs = new ArrayList<>();
        List<File> matches = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(".")) {
                    continue;
                }
                if (f.isDirectory()) {
                    dirs.add(f);
                } else if (matches(f.getName())) {
                    matches.add(f);
                }
            }
        }
        Comparator<File> byName = new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
        Collections.sort(dirs, byName);
        Collections.sort(matches, byName);
        entries.addAll(dirs);
        entries.addAll(matches);
        refresh();
    }

    private boolean matches(String name) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ending : filter) {
            if (lower.endsWith(ending.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        titleView.setText(current.getAbsolutePath());
        adapter.clear();
        for (int i = 0; i < entries.size(); i++) {
            File f = entries.get(i);
            boolean up = i == 0 && !current.equals(root) && f.equals(current.getParentFile());
            String label = up ? UP : f.isDirectory() ? f.getName() + "/" : f.getName();
            if (chosen.contains(f.getAbsolutePath())) {
                label = "✓ " + label;
            }
            adapter.add(label);
        }
        doneButton.setText("确定(" + chosen.size() + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("paths", paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
