/*
 * Plays the video of the goods detail passed as the serializable "bean1" extra in a JZ video
 * player, titled with the goods title. It releases all players when the screen pauses.
 */
package com.prinetor.textile.ui.goods;

import android.net.Uri;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.model.GoodsDetailDate;

public class VideoPlayActivity extends BaseFragmentActivity {
    JZVideoPlayerStandard jzVideoPlayerStandard;
    private GoodsDetailDate goodsDetailDate;

    @Override
    protected int getContentViewId() {
        return R.layout.act_video_play;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The extra must be present, because its fields are read straight away.
        goodsDetailDate=(GoodsDetailDate) getIntent().getSerializableExtra("bean1");
        showLog(goodsDetailDate.getVideo_url());
        jzVideoPlayerStandard = (JZVideoPlayerStandard)findViewById(R.id.videoplayer);
        jzVideoPlayerStandard.setUp(goodsDetailDate.getVideo_url(), 0, goodsDetailDate.getTitle());
        // The thumbnail is one fixed address, the same for every goods item.
        jzVideoPlayerStandard.thumbImageView.setImageURI(Uri.parse("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640"));

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }


}
