/*
 * Shows the signed-in user's profile (name, gender and avatar) and lets the user edit each one.
 * onCreate fills the views from the launching intent's extras, then asks the server for the user
 * info, and that reply overwrites the same fields. Edits run in other activities, and their
 * results come back through onActivityResult, keyed by request code. A new avatar goes from
 * gallery or camera to cropping, then compression, then display, then a multipart upload. The
 * fields realname, sex and face are shared by all these paths, and face is handed back to the
 * caller whenever the screen closes.
 */
package com.solsatro.net.course.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsatro.net.course.R;
import com.solsatro.net.course.api.UserAvatarApi;
import com.solsatro.net.course.api.UserInfoApi;
import com.solsatro.net.course.api.UserUpdateApi;
import com.solsatro.net.course.api.UserUpdateFieldApi;
import com.solsatro.net.course.bean.UserAvatarEntity;
import com.solsatro.net.course.bean.UserInfoEntity;
import com.solsatro.net.course.util.DialogUtil;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.PictureChooser;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息
 */
public class PersonInfoActivity extends RxAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_person_back)
    ImageView iv_person_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_person_phopto)
    ImageView iv_person_phopto;
    @BindView(R.id.tv_person_name)
    TextView tv_person_name;
    @BindView(R.id.tv_person_gender)
    TextView tv_person_gender;
    @BindView(R.id.rl_person_phopto)
    RelativeLayout rl_person_phopto;
    @BindView(R.id.rl_person_name)
    RelativeLayout rl_person_name;
    @BindView(R.id.rl_person_gender)
    RelativeLayout rl_person_gender;

    /**
     * Current name, gender code and avatar location. They are first seeded from intent extras,
     * then replaced by server data and by edits.
     */
    private String realname;
    private String sex;
    private String face;
    private HttpManager httpManager;
    private UserInfoApi userInfoRequest;
    /**
     * Camera photos are written under DCIM on external storage. The trailing separator lets a file
     * name be appended directly.
     */
    private String imageDirectory =
            Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    /**
     * Holds the file URI given to the camera as EXTRA_OUTPUT, so the camera result handler can
     * find the photo when the returned intent carries none.
     */
    private Uri cameraImageUri;
    /**
     * A one-element list holding the cropped image path. It is stored as a field before
     * compression starts.
     */
    private List<String> imagePaths;

    /**
     * Used for the name and gender update requests. Success only logs, so the screen has already
     * been updated before the request is sent.
     */
    HttpOnNextListener logListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            LogUtil.info(" --jwt: ");
        }

        @Override
        public void onError(Throwable e1) {
            super.onError(e1);
            e1.printStackTrace();
        }
    };

    /**
     * Handles the avatar upload reply. It stores the server's face value, which the back handlers
     * later return to the caller.
     */
    HttpOnNextListener avatarListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            showAvatar((UserAvatarEntity) o);
        }

        // Only the field changes here. The avatar view already shows the local compressed file.
        public void showAvatar(UserAvatarEntity entity) {
            LogUtil.info(" --jwt: ");
            face = entity.getFace();
        }

        @Override
        public void onError(Throwable e1) {
            super.onError(e1);
            e1.printStackTrace();
        }
    };

    /**
     * Intent extras give an immediate display. The uncached UserInfoApi request then refreshes it.
     * userInfoListener is declared further down, but field initializers run before onCreate, so it
     * is already set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        httpManager = HttpManager.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            realname = intent.getStringExtra("realname");
            sex = intent.getStringExtra("sex");
            face = intent.getStringExtra("face");
            if (!TextUtils.isEmpty(realname)) {
                tv_person_name.setText(realname);
            }
            // Gender code "0" shows 男; every other value, including empty, shows 女.
            if (sex.equals("0")) {
                tv_person_gender.setText("男");
            } else {
                tv_person_gender.setText("女");
            }
            Glide.with(this).load(face).crossFade().placeholder(R.drawable.default_portrait_icon)
                    .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(this)).into(iv_person_phopto);
        }
        /**
         * 获取个人信息
         */
        userInfoRequest = new UserInfoApi(userInfoListener, this);
        userInfoRequest.setCache(false);
        /* 用httpManager进行请求 */
        httpManager.doHttpDeal(userInfoRequest);
        setClickListeners();
    }

    /**
     * All four rows share this activity's onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        llBack.setOnClickListener(this);
        rl_person_phopto.setOnClickListener(this);
        rl_person_name.setOnClickListener(this);
        rl_person_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes used here must match the cases in onActivityResult: 2 for name, 1 for
        // gender, and 5 for the camera inside openCamera.
        switch (v.getId()) {
            // Both this row and the system back button return RESULT_OK with the latest face
            // value, so the caller can refresh its avatar.
            case R.id.ll_back:
                setResult(RESULT_OK, (new Intent()
                        .putExtra("face", face)));
                finish();
                break;
            case R.id.rl_person_phopto:
                LogUtil.info("---头像---");
                //选择头像
                showImageDialog();
                break;
            case R.id.rl_person_name:
                Intent intent1 = new Intent(PersonInfoActivity.this, EditPersonNameActivity.class);
                LogUtil.info("---名字---");
                startActivityForResult(intent1, 2);
                break;
            case R.id.rl_person_gender:
                LogUtil.info("---性别---");
                Intent intent2 = new Intent(PersonInfoActivity.this, EditPersonSexActivity.class);
                intent2.putExtra("sex", sex);
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * Each dialog button closes over the same dialog instance, so each handler can dismiss it.
     */
    private void showImageDialog() {
        final Dialog dialog = DialogUtil.createDialog(this, R.layout.change_image_dialog);
        TextView tv_openAlbum = (TextView) dialog.findViewById(R.id.tv_openAlbum);
        TextView tv_openCamera = (TextView) dialog.findViewById(R.id.tv_openCamera);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tv_openAlbum.setOnClickListener(v -> onAlbumClick(dialog, v));
        tv_openCamera.setOnClickListener(v -> onCameraClick(dialog, v));
        tv_cancel.setOnClickListener(v -> onCancelClick(dialog, v));
    }


    final void onAlbumClick(Dialog dialog, View v) {
        PictureChooser.openGallery(this);
        dialog.dismiss();
    }

    /**
     * On API 23 and above the camera permission must be granted at runtime. When it is missing,
     * only the request is made and the camera is not opened.
     */
    final void onCameraClick(Dialog dialog, View v) {
        if (Build.VERSION.SDK_INT >= 23) {
            // M
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
                // the dialog stays open while the permission is requested
                return;
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
        // Reached only after the camera was launched, or when no runtime check was needed.
        dialog.dismiss();
    }

    static void onCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @SuppressLint("SimpleDateFormat")
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // A pattern such as yyyyMMdd_HHmmss resolves to the second, so two photos taken in the
        // same second get the same name and the second overwrites the first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    private void openCamera() {
        // 判断存储卡是否可以用，可用进行存储
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing happens and the dialog closes without a
        // camera result.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(imageDirectory);
            if (!file.exists()) {
                // mkdir creates only the last directory level; DCIM's parent must already exist.
                file.mkdir();
            }
            String filename = null;
            filename = createImageFileName() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageUri = Uri.fromFile(new File(imageDirectory + filename));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 5);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 17 is handled as a picked gallery image: its content URI is sent on
                // to cropping.
                case 17:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        PictureChooser.startCrop(uri, this, 1, 1);
                    }
                    break;
                // The photo's location is taken from the result intent when it has one. Otherwise
                // the EXTRA_OUTPUT URI saved in openCamera is used, because camera apps given an
                // output file often return no data.
                case 5:
                    Uri uri = null;
                    if (data == null || data.getData() == null) {

                    } else {
                        uri = data.getData();
                    }
                    if (uri == null) {
                        if (cameraImageUri != null) {
                            uri = cameraImageUri;
                        }
                    }
                    if (uri != null) {
                        try {
                            PictureChooser.startCrop(uri, this, 100, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The crop output comes back inside the intent, so a null intent is skipped.
                case 69://裁剪结果
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
                // The remote update and the view change happen only when the returned code differs
                // from the current sex. For example, "0" changed to "1" shows 女 and sends "1".
                case 1://性别
                    String changedGender = data.getExtras().getString("sex");
                    if (!sex.equals(changedGender)) {
                        if (changedGender.equals("0")) {
                            tv_person_gender.setText("男");
                        } else {
                            tv_person_gender.setText("女");
                        }
                        sex = changedGender;
                        UserUpdateFieldApi userUpdateFieldApi = new UserUpdateFieldApi(logListener, this, changedGender);
                        httpManager.doHttpDeal(userUpdateFieldApi);
                    }
                    break;

                // An empty name is ignored. Otherwise the name is sent to the server, shown on
                // screen and saved under the "realname" key locally, all without waiting for the
                // reply.
                case 2:
                    String changed_name = data.getExtras().getString("changed_name");
                    if (!TextUtils.isEmpty(changed_name)) {
                        realname = changed_name;
                        UserUpdateApi userUpdateApi = new UserUpdateApi(logListener, this, changed_name);
                        httpManager.doHttpDeal(userUpdateApi);
                        tv_person_name.setText(changed_name);
                        //更新本地信息
                        SharePreUtil.saveData(this, "realname", changed_name);
                    }
                    break;
            }
        }
    }

    /**
     * 裁剪结果处理
     *
     * @param data Returning result from UCrop
     */
    private void handleCropResult(Intent data) {
        // UCrop.getOutput reads the cropped file's URI from the result. getPath assumes a file
        // URI.
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                File file = new File(resultUri.getPath());
                imagePaths = new ArrayList<>();
                imagePaths.add(file.getAbsolutePath());
                compressImages(imagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩图片.
     *
     * @param imagePaths 需要压缩的图片.
     */
    @SuppressLint("DefaultLocale")
    private void compressImages(List<String> imagePaths) {

        // ignoreBy(50) tells Luban to leave files under 50 KB uncompressed. Output goes to
        // getCompressDir, and launch runs asynchronously.
        Luban.with(this).load(imagePaths).ignoreBy(50).setTargetDir(getCompressDir())
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onSuccess(File file) {

                        try {
                            showCompressedImage(imagePaths, file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * 显示压缩后的图片以及参数
     *
     * @param imagePaths 原图路径.
     * @param file       压缩后的文件.
     */
    private void showCompressedImage(List<String> imagePaths, File file) {

        // file.length() >> 10 converts bytes to KB. For example, 51200 bytes becomes 50.
        int[] thumbSize = readImageSize(file.getAbsolutePath());
        String thumbArg =
                String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", thumbSize[0], thumbSize[1], file.length() >> 10);

        LogUtil.debug("压缩后的图片: " + file.getAbsolutePath());
        LogUtil.debug("thumbArg: " + thumbArg);
        // Shows the local compressed file straight away, before the upload finishes.
        Glide.with(this).load(file.getAbsolutePath()).crossFade().placeholder(R.drawable.default_portrait_icon)
                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(this)).into(iv_person_phopto);
        LogUtil.info("---头像的路径: " + file.getAbsolutePath());
        LogUtil.info("---getName: " + file.getName());
        uploadAvatar(file);
    }

    /**
     * 读取图片的大小
     *
     * @param path 图片路径.
     * @return 数组2个元素，第一个是宽，第二个是高.
     */
    private int[] readImageSize(String path) {
        // Index 0 holds the width and index 1 the height.
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no bitmap is allocated. If the file cannot be decoded,
        // outWidth and outHeight come back as -1.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 得到压缩文件保存的路径.
     *
     * @return 压缩文件保存的路径.
     */
    private String getCompressDir() {
        // mkdirs returns false when the directories already exist, so the same path is returned
        // either way.
        String dir = Environment.getExternalStorageDirectory() + "/HCY_PHOTO/image/";
        File file = new File(dir);
        if (file.mkdirs()) {
            return dir;
        }
        return dir;
    }

    //上传头像
    private void uploadAvatar(File file) {
        //upfile为后台的字段
        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/jpeg"), file);

        // The part carries the file's own name. The content type is always image/jpeg, whatever
        // the file holds.
        MultipartBody.Part parts = MultipartBody.Part.createFormData("upfile", file.getName(), fileRQ);
        UserAvatarApi userAvatarApi = new UserAvatarApi(avatarListener, this, parts);
        httpManager.doHttpDeal(userAvatarApi);

    }

    /**
     * Receives the profile request started in onCreate and sends both the network and cached paths
     * to showUserInfo.
     */
    HttpOnNextListener userInfoListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            handleUserInfo((UserInfoEntity) o);
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --cache:--- ");
            // The cache holds the whole response wrapper, so it is parsed as
            // BaseResultEntity<UserInfoEntity> and only its data is shown.
            TypeToken token = new TypeToken<BaseResultEntity<UserInfoEntity>>() {
            };
            BaseResultEntity<UserInfoEntity> result = new Gson().fromJson(cache, token.getType());
            showUserInfo(result.getData());
        }

        @Override
        public void onError(Throwable e1) {
            super.onError(e1);
            e1.printStackTrace();
        }

        public void handleUserInfo(UserInfoEntity userInfoEntity) {
            LogUtil.info(" --userInfoOnNextListener:--- ");
            showUserInfo(userInfoEntity);
        }
    };


    /**
     * Overwrites all three shared fields with the server values. The name view changes only when
     * the name is non-empty, but the avatar is always reloaded from face.
     */
    private void showUserInfo(UserInfoEntity userInfoEntity) {
        realname = userInfoEntity.getRealname();
        sex = userInfoEntity.getSex();
        face = userInfoEntity.getFace();
        if (!TextUtils.isEmpty(realname)) {
            tv_person_name.setText(realname);
        }
        if (sex.equals("0")) {
            tv_person_gender.setText("男");
        } else {
            tv_person_gender.setText("女");
        }
        Glide.with(this).load(face).placeholder(R.drawable.default_portrait_icon).crossFade()
                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(PersonInfoActivity.this)).into(iv_person_phopto);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive face.
        setResult(RESULT_OK, (new Intent()
                .putExtra("face", face)));
        super.onBackPressed();

    }
}
