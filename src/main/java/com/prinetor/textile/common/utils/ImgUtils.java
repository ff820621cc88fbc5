/*
 * Turns the activity's R.id.mgv grid into an image picker backed by a caller-owned list of paths.
 * When the list is under the limit, a trailing "add" placeholder is appended. Tapping the
 * placeholder opens GalleryFinal's multi-select for the remaining slots, and tapping a real image
 * opens PictureSelector's preview over all non-placeholder paths. Of the two FunctionConfig
 * builders, only the multi-select one caps the count and only the single one forces cropping.
 */
package com.prinetor.textile.common.utils;

import android.view.View;
import android.widget.AdapterView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.widget.MyGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImgUtils {
	public static void initImgSelector(final BaseFragmentActivity ctx,final List<String> imageList,final int maxSize){
		MyGridView mgv = (MyGridView) ctx.findViewById(R.id.mgv);
		// The list is changed in place, and the adapter and both listeners hold this same list
		// object.
		if(imageList.size()<maxSize){
			imageList.add("add");
		}
		final ImgSelectorAdpter imgAdapter = new ImgSelectorAdpter(ctx, imageList, R.layout.item_gv_image,imageList);
		mgv.setAdapter(imgAdapter);
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View view, int position,
	    			long id) {
				if("add".equals(imageList.get(position))){
					if(ctx.isNeedRequestPermissions(ctx.needPermissions)){
						return;
					}
					// The count left for picking excludes the placeholder: with maxSize 9 and four
					// paths plus "add" (size 5), 9-(5-1) allows 5 more.
					GalleryFinal.openGalleryMuti(1, ImgUtils.getConfigForGalleryMuti(maxSize-(imageList.size()-1)), new ImgSeletorGalleryFinalListener(imageList, imgAdapter,maxSize));
				}

				else{
					ArrayList<LocalMedia> selectList = new ArrayList<> ();
					for (int i = 0; i < imageList.size(); i++) {
						if("add".equals(imageList.get(i))){
							continue;
						}
						LocalMedia media = new LocalMedia();
						media.setPath(imageList.get(i));
						selectList.add(media);
					}
					PictureSelector.create(ctx)
							.externalPicturePreview(position, "/custom_file", selectList);
				}
	    	}
	    });
	}
	public static FunctionConfig getConfigForGalleryMuti(int maxSize){
		//配置功能
		FunctionConfig functionConfig = new FunctionConfig.Builder()
		 .setMutiSelectMaxSize(maxSize)
		 .setEnableCamera(true)
		 .setEnableEdit(true)
		 .setEnableCrop(true)
		 .setForceCropEdit(true)
		 .setEnablePreview(false)
		 .build();
		return functionConfig;
	}

	public static FunctionConfig getConfigForGalleryOne(){
		//配置功能
		FunctionConfig functionConfig = new FunctionConfig.Builder()
		 .setEnableCamera(true)
		 .setEnableEdit(true)
		 .setEnableCrop(true)
		 .setForceCrop(true)
		 .setForceCropEdit(true)
		 .setEnablePreview(false)
		 .build();
		return functionConfig;
	}
}
