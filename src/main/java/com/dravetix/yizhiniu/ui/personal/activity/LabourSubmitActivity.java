/*
 * Collects four images for a labour submission (two proof images, a front photo and a back photo)
 * and then sends their URLs in one request. Each tap opens a single-image gallery pick with a slot
 * code from 1 to 4. The picked image is compressed and uploaded, and the URL in the reply is
 * stored in that slot's field and previewed in its background view. chooseType carries the slot
 * from the pick to the shared Success handler, so the upload callback restores it before
 * delegating. Once all four URL fields are non-empty the submit button is enabled, and the reply
 * to the submit posts a FinishEvent and closes the screen.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.FileUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.StringBean;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener. Through uploadInfo it is also the HTTP callback for the final
 * submit, and upload replies reach the same Success by delegation from uploadPic.
 */
public class LabourSubmitActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.iv_face1)
    ImageView iv_face1;
    @BindView(R.id.iv_face2)
    ImageView iv_face2;
    @BindView(R.id.iv_positive1)
    ImageView iv_positive1;
    @BindView(R.id.iv_positive2)
    ImageView iv_positive2;
    @BindView(R.id.iv_face_bg1)
    ImageView iv_face_bg1;
    @BindView(R.id.iv_face_bg2)
    ImageView iv_face_bg2;
    @BindView(R.id.iv_positive_bg1)
    ImageView iv_positive_bg1;
    @BindView(R.id.iv_positive_bg2)
    ImageView iv_positive_bg2;
    @BindView(R.id.iv_face_complete)
    ImageView iv_face_complete;
    @BindView(R.id.tv_face_resub)
    TextView tv_face_resub;

    @BindView(R.id.iv_face_complete2)
    ImageView iv_face_complete2;
    @BindView(R.id.tv_face_resub2)
    TextView tv_face_resub2;

    @BindView(R.id.iv_positive_complete)
    ImageView iv_positive_complete;
    @BindView(R.id.tv_positive_resub)
    TextView tv_positive_resub;

    @BindView(R.id.iv_positive_complete2)
    ImageView iv_positive_complete2;
    @BindView(R.id.tv_positive_resub2)
    TextView tv_positive_resub2;

    /**
     * Turned enabled with white text only after all four URL fields hold values; a click on it
     * runs uploadInfo.
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Slot of the most recent pick: 1 and 2 are the proof images, 3 the front photo, 4 the back
     * photo. Success routes an upload reply by this value, which uploadPic sets back to the slot
     * of the request that produced the reply.
     */
    int chooseType=1;
    /**
     * Each URL field starts empty and is filled by Success from one upload reply. An empty value
     * keeps submit from being enabled, and uploadInfo sends whatever each field holds.
     */
    String faceImageUrl="";  //证明图1
    String positiveImageUrl="";  //证明图2
    String faceImageUrl2="";  //正面照
    String positiveImageUrl2="";  //反面照

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_submit);
        new TitleBar(activity)
                .setTitle(getString(R.string.mine_labour_submit_title))
                .back();

        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();  //状态栏字体颜色
        ImmersionBar.setTitleBar(activity,rl_title_bar);

        initView();
    }

    /**
     * Each slot has a picture view and a resubmit label, and both open the same pick in onClick.
     */
    private void initView(){
        iv_face1.setOnClickListener(this);
        iv_face2.setOnClickListener(this);
        iv_positive1.setOnClickListener(this);
        iv_positive2.setOnClickListener(this);
        tv_face_resub.setOnClickListener(this);
        tv_positive_resub.setOnClickListener(this);
        tv_face_resub2.setOnClickListener(this);
        tv_positive_resub2.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The empty-slot image and its resubmit label share one request code, so a re-pick
        // replaces that slot's URL when its upload returns. The codes are 1 for the first proof, 2
        // for the second proof, 3 for the front photo and 4 for the back photo; iv_face2 opens
        // code 3 and iv_positive1 opens code 2.
        switch (v.getId()) {
            case R.id.iv_face1:
            case R.id.tv_face_resub:
                //选择证明图片1
                GalleryFinal.openGallerySingle(1, galleryBack);
                break;
            case R.id.iv_face2:
            case R.id.tv_face_resub2:
                //选择正面照
                GalleryFinal.openGallerySingle(3, galleryBack);
                break;
            case R.id.iv_positive1:
            case R.id.tv_positive_resub:
                //选择证明图片2
                GalleryFinal.openGallerySingle(2, galleryBack);
                break;
            case R.id.iv_positive2:
            case R.id.tv_positive_resub2:
                //选择反面照
                GalleryFinal.openGallerySingle(4, galleryBack);
                break;
            case R.id.tv_submit:
                uploadInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all four picks. The requestCode given to openGallerySingle comes back here and
     * selects both the compressed file name and the slot.
     */
    GalleryFinal.OnHanlderResultCallback galleryBack = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            for (PhotoInfo photoInfo : resultList) {
                // Every pick compresses to its slot's file and overwrites the slot's previous one,
                // not another slot's upload still being sent. It is uploaded right after
                // compression, at quality 30.
                String compressPath = Environment.getExternalStorageDirectory() + "/GalleryFinal/edittemp/compressPic" + requestCode + ".jpg";
                String newPath = FileUtils.compressImage(photoInfo.getPhotoPath(), compressPath, 30);
                // A code outside 1 to 4 would still be compressed but never uploaded.
                switch (requestCode) {
                    case 1:  //第一张证明图片
                        chooseType=1;
                        uploadPic(new File(newPath));
                        break;
                    case 2:  //第二张证明图片
                        chooseType=2;
                        uploadPic(new File(newPath));
                        break;
                    case 3:  //正面照
                        chooseType=3;
                        uploadPic(new File(newPath));
                        break;
                    case 4:  //反面照
                        chooseType=4;
                        uploadPic(new File(newPath));
                        break;
                }
            }
        }

        // A failed pick does nothing, so the slot keeps its previous URL and preview.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };
    /**
     * Posts one file to the batch upload path and routes the reply back into the activity's own
     * Success and Error, fixing chooseType first.
     */
    private void uploadPic(File file){
        // Captured now because another pick may change chooseType before this reply arrives. For
        // example, picking slot 1 and then slot 3 quickly leaves chooseType at 3, yet the slot-1
        // reply still sets it back to 1 before Success reads it.
        final int type=chooseType;
        new HttpBuilder(activity,"cattle/batch/upload") // 图片上传接口
                .file(file)
                .tag(activity)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String apiPath, T bean) {
                        chooseType=type;
                        LabourSubmitActivity.this.Success(apiPath, bean);
                    }

                    @Override
                    public void Error(int errorCode, String errorMessage, String errorDetail, Object... args) {
                        LabourSubmitActivity.this.Error(errorCode, errorMessage, errorDetail, args);
                    }
                })
                .request(4, StringBean.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseBean> void Success(String apiPath, T bean) {
        if (TextUtils.equals(apiPath, "cattle/batch/upload")) {
            // Expects the reply data to be a list of URL strings and keeps the first, since one
            // file was sent.
            String imageUrl= ((List<String>)bean.getData()).get(0);
            if(chooseType==1){  //上传第一张证明图片
                faceImageUrl=imageUrl;
                Glide.with(activity).load(imageUrl).centerCrop().into(iv_face_bg1);
                // With adjustViewBounds off, the view keeps its own size, so the centre-cropped
                // image fills it instead of resizing the view.
                iv_face_bg1.setAdjustViewBounds(false);
                // Hides the empty-slot picker and shows the done mark and the resubmit label; the
                // label opens the same pick code again.
                iv_face1.setVisibility(View.GONE);
                iv_face_complete.setVisibility(View.VISIBLE);
                tv_face_resub.setVisibility(View.VISIBLE);
            }else if(chooseType==2){  //上传第二张证明图片
                positiveImageUrl=imageUrl;
                Glide.with(activity).load(imageUrl).centerCrop().into(iv_positive_bg1);
                iv_positive_bg1.setAdjustViewBounds(false);
                iv_positive1.setVisibility(View.GONE);
                iv_positive_complete.setVisibility(View.VISIBLE);
                tv_positive_resub.setVisibility(View.VISIBLE);
            }else if(chooseType==3){  //上传正面照
                faceImageUrl2=imageUrl;
                Glide.with(activity).load(imageUrl).centerCrop().into(iv_face_bg2);
                iv_face_bg2.setAdjustViewBounds(false);
                iv_face2.setVisibility(View.GONE);
                iv_face_complete2.setVisibility(View.VISIBLE);
                tv_face_resub2.setVisibility(View.VISIBLE);
            }else if(chooseType==4){  //上传反面照
                positiveImageUrl2=imageUrl;
                Glide.with(activity).load(imageUrl).centerCrop().into(iv_positive_bg2);
                iv_positive_bg2.setAdjustViewBounds(false);
                iv_positive2.setVisibility(View.GONE);
                iv_positive_complete2.setVisibility(View.VISIBLE);
                tv_positive_resub2.setVisibility(View.VISIBLE);
            }

            // Checked after every upload reply, so submit unlocks on whichever of the four arrives
            // last; nothing in this class disables it again.
            if(!TextUtils.isEmpty(faceImageUrl)&&
                    !TextUtils.isEmpty(positiveImageUrl)&&
                    !TextUtils.isEmpty(faceImageUrl2)&&
                    !TextUtils.isEmpty(positiveImageUrl2)){
                tv_submit.setEnabled(true);
                tv_submit.setTextColor(Color.WHITE);
            }
        } else if (TextUtils.equals(apiPath, "cattle/enterprise/addEnterprise")) {
            // Posts ChooseSubmitActivity.FinishEvent for any EventBus subscribers before closing
            // this screen.
            EventBus.getDefault().post(new ChooseSubmitActivity.FinishEvent());
            finish();
        }
    }

    @Override
    public void Error(int errorCode, String errorMessage, String errorDetail, Object... args) {
        // Every failure, upload or submit, goes to the base handling unchanged, and no slot or
        // button state is reset.
        super.Error(errorCode, errorMessage, errorDetail, args);
    }


    /**
     * Sends the four stored URLs with type fixed to "1". faceImageUrl goes under qualificationOne,
     * positiveImageUrl under qualificationTwo, faceImageUrl2 under cardZ and positiveImageUrl2
     * under cardF. The reply comes back to this activity's Success under the addEnterprise path.
     */
    public void uploadInfo(){
        Map<String, String> map=new HashMap<>();
        map.put("type","1");
        map.put("qualificationOne",faceImageUrl);
        map.put("qualificationTwo",positiveImageUrl);
        map.put("cardZ",faceImageUrl2);
        map.put("cardF",positiveImageUrl2);

        new HttpBuilder(activity,"cattle/enterprise/addEnterprise")
                .params(map)
                .tag(activity)
                .callback(this)
                .request(1, BaseBean.class);
    }
}
