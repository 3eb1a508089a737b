package com.brisavio.common.baseUtils;

import android.app.Activity;

import com.brisavio.common.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhotoUtils {
    /**
     * mutiOrsingle is passed straight to selectionMode, so it must be the library's
     * multiple-select or single-select constant. list is the preselected media shown as already
     * chosen. The caller must not pass more than 9 items, which is the limit set below.
     */
    public static void startSelect(Activity activity, int mutiOrsingle,List<LocalMedia> list){
        // Only images are offered here; video and audio are hidden. Compressed output is written
        // to Constants.STORAGE_PICTURE. Images smaller than 100 KB are kept uncompressed, and
        // compression runs synchronously.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)//主题样式设置  具体参考 values/styles
                .maxSelectNum(9)                     // 最大图片选择数量 int
                .minSelectNum(1)                     // 最小选择数量 int
                .imageSpanCount(4)                   // 每行显示个数 int
                .selectionMode(mutiOrsingle)       // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)                  // 是否可预览图片 true or false
                .previewVideo(false)                 // 是否可预览视频 true or false
                .enablePreviewAudio(false) 		     // 是否可播放音频 true or false
                .isCamera(true)                      // 是否显示拍照按钮 true or false
                .isZoomAnim(true)                    // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)                // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)				         // 是否压缩 true or false
                .glideOverride(120, 120)
                .withAspectRatio(1, 1)
                .hideBottomControls(true) 			 // 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(Constants.STORAGE_PICTURE)           //压缩图片保存地址
                .freeStyleCropEnabled(true)          // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)            // 是否圆形裁剪 true or false
                .showCropFrame(false)                // 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)                 // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false) 				 // 是否开启点击声音 true or false
                .selectionMedia(list)           // 传入已选图片
                .previewEggs(true)               // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)            // 小于多少kb    的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false)             // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)              // 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)               // 是否可拖动裁剪框
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
