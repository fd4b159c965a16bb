/*
 * Shows a bottom sheet with camera, gallery and cancel buttons and hands the images chosen through
 * PictureSelector back to the caller. Tapping camera or gallery closes the sheet and launches
 * PictureSelector from the fragment if one was given, otherwise from the activity. Results arrive
 * only when the host forwards its own onActivityResult to this Builder's onActivityResult. That
 * method updates the shared selectList and passes it to OnSelect. Gallery picks replace the list
 * and have their compressed files renamed; camera shots are appended to it.
 */
package com.ixvafen.caixuninternet.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;
import com.ixvafen.caixuninternet.widget.GlideEngine;

import java.io.File;
import java.util.List;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 *    desc   : 底部选择器
 */
public class SelectBottomDialog {

    /**
     * Receives the full current selection after each successful pick, not only the newly added
     * images.
     */
    public interface OnSelect {
        void onSelect(List<LocalMedia> selectList);
    }

    public final static class Builder
            extends SuperBaseDialog.Builder<Builder>
            implements View.OnClickListener {
        /**
         * Request code for camera launches. It must differ from PictureConfig.CHOOSE_REQUEST so
         * that onActivityResult can tell the two sources apart.
         */
        public static final int CAMERA_REQUEST = 555;
        private FragmentActivity activity;
        private Fragment fragment;
        /**
         * Maximum number of images the gallery lets the user select.
         */
        private int num;
        /**
         * Selection shared across picks. It is passed to the gallery as preselected data, replaced
         * by gallery results and appended to by camera results.
         */
        private List<LocalMedia> selectList;
        private Button mCamera;
        private Button mGallery;
        private TextView mCancel;

        private OnSelect onSelect;

        private boolean mAutoDismiss = true;

        /**
         * fragment may be null. In that case the activity launches PictureSelector and must
         * forward the result itself.
         */
        public Builder(FragmentActivity activity, Fragment fragment, int num, List<LocalMedia> selectList) {
            super(activity);

            setContentView(R.layout.view_bottom_photo_album);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);

            mCamera = findViewById(R.id.bt_camera);
            mGallery = findViewById(R.id.bt_gallery);
            mCancel = findViewById(R.id.bt_cancel);

            mCamera.setOnClickListener(this);
            mGallery.setOnClickListener(this);
            mCancel.setOnClickListener(this);

            this.num = num;
            this.selectList = selectList;
            this.fragment = fragment;
            this.activity = activity;
        }

        /**
         * Results whose request code is neither CHOOSE_REQUEST nor CAMERA_REQUEST, or whose result
         * is not RESULT_OK, are ignored, and OnSelect is not called for them.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // Gallery results replace the list, because the gallery was opened with
                        // the previous selection passed as selectionData.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < selectList.size(); i++) {
                            // Relies on compression being enabled in initPictureSelector, which
                            // gives each picked item a compressed path.
                            File imgFile = new File(selectList.get(i).getCompressPath());
                            // Builds a new name in the same folder. For example, parent /x/cache
                            // with time 1000 ms and random 12345 gives /x/cache/100012345.jpg.
                            String filePath = imgFile.getParent() + File.separator + getImageName();
                            File newImgFile = new File(filePath);
                            // If the rename fails, the item keeps its old compressed path, so the
                            // stored path still points at the file.
                            if (imgFile.renameTo(newImgFile)) {
                                selectList.get(i).setCompressPath(filePath);
                            }
                        }
                        if (onSelect != null) {
                            onSelect.onSelect(selectList);
                        }
                        break;
                    case Builder.CAMERA_REQUEST:
                        // Camera results are appended to the existing list rather than replacing
                        // it, so earlier picks are kept.
                        selectList.addAll(PictureSelector.obtainMultipleResult(data));
                        if (onSelect != null) {
                            onSelect.onSelect(selectList);
                        }
                        break;

                }
            }
        }

        public Builder setOnSelect(OnSelect onSelect) {
            this.onSelect = onSelect;
            return this;
        }

        /**
         * Opens a multi-select image gallery with compression and a camera tile in the grid; its
         * result comes back with PictureConfig.CHOOSE_REQUEST.
         */
        private void initPictureSelector(Fragment fragment, Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
            PictureSelector pictureSelector;
            // Launching from the fragment sends the result to the fragment's onActivityResult;
            // otherwise the activity's onActivityResult receives it.
            if (fragment == null) {
                pictureSelector = PictureSelector.create(activity);
            } else {
                pictureSelector = PictureSelector.create(fragment);
            }
            pictureSelector.openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)//最大图片选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)  //MULTIPLE 多选
                    .isPreviewImage(false)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)// 是否压缩
                    .imageFormat(".jpeg")
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .selectionData(selectList)// 传入已选图片
                    .isPreviewEggs(true)// 显示压缩图片
                    .minimumCompressSize(0)// 小于0kb的图片不会压缩 单位：KB
                    .synOrAsy(false)
                    .renameCompressFile(getImageName())// 重命名压缩文件名、 注意这个只在使用选择压缩图片的时候使用
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

        /**
         * Joins the current time in milliseconds with a random number from 10000 to 88888
         * inclusive. For example, time 1000 and random 10000 give 100010000.jpg.
         */
        public final String getImageName() {

            return String.valueOf(System.currentTimeMillis()) + RangesKt.random(new IntRange(10000, 88888), Random.Default) + ".jpg";
        }

        @Override
        public void onClick(View v) {
            // Closes the sheet before any branch runs, so the picker opens over the host screen.
            if (mAutoDismiss) {
                dismiss();
            }

            switch (v.getId()) {
                case R.id.bt_camera:// 拍照
                    PictureSelector pictureSelector;
                    if (fragment == null) {
                        pictureSelector = PictureSelector.create(activity);
                    } else {
                        pictureSelector = PictureSelector.create(fragment);
                    }
                    // CAMERA_REQUEST is the code that lets onActivityResult append this shot
                    // instead of replacing the list.
                    pictureSelector.openCamera(PictureMimeType.ofImage()).forResult(CAMERA_REQUEST);
                    break;
                case R.id.bt_gallery://  相册
                    // Passes num as the selection limit and the current selectList, so earlier
                    // picks show as already selected.
                    initPictureSelector(fragment, activity, num, selectList);
                    break;
                case R.id.bt_cancel://  取消
                    dismiss();
                    break;
            }

        }
    }
}
