package com.prinetor.textile.common.utils;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.prinetor.textile.TApplication;

import android.widget.Toast;

import java.util.List;

/**
 * Puts the photos picked for an image grid in front of its trailing "add" cell; the cell stays
 * only while the grid holds fewer than maxSize images.
 */
public class ImgSeletorGalleryFinalListener implements GalleryFinal.OnHanlderResultCallback {

    private final List<String> imageList;
    private final ImgSelectorAdpter adapter;
    private final int maxSize;

    public ImgSeletorGalleryFinalListener(List<String> imageList, ImgSelectorAdpter adapter, int maxSize) {
        this.imageList = imageList;
        this.adapter = adapter;
        this.maxSize = maxSize;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        imageList.remove("add");
        for (PhotoInfo photo : resultList) {
            if (imageList.size() < maxSize) {
                imageList.add(photo.getPhotoPath());
            }
        }
        if (imageList.size() < maxSize) {
            imageList.add("add");
        }
        adapter.NotifyDataChanged(imageList);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        Toast.makeText(TApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
