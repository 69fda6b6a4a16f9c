/*
 * Lets a user write a question with a title, content and optional photos, then posts it. Picked
 * photo paths arrive through onActivityResult into selectedPhotos. On submit, Luban compresses
 * each photo and each compressed file is uploaded on its own. Every upload reply appends a name
 * and a path to the comma-joined imageNames and imagePaths. When uploadedCount reaches the number
 * of picked photos, submitQuiz sends the title, content, folder and courseware IDs with those
 * lists; with no photos the question is sent at once. The submit button stays unclickable while
 * uploads run, and a finished or failed add closes the screen.
 */
package com.solsatro.net.course.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.api.AskAddApi;
import com.solsatro.net.course.api.AskUploadApi;
import com.solsatro.net.course.bean.AskAddEntity;
import com.solsatro.net.course.bean.AskUploadEntity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.view.TwoButtonDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.widget.MultiPickResultView;
import me.iwf.photopicker.widget.PhotoAdapter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *写提问
 */
public class QuizActivity extends RxAppCompatActivity{
    @BindView(R.id.tv_quiz_cancle)
    ImageView tv_quiz_cancle;
    @BindView(R.id.tv_quiz_certain)
    ImageView tv_quiz_certain;
    @BindView(R.id.et_quiz_title)
    EditText et_quiz_title;
    @BindView(R.id.et_quiz_content)
    EditText et_quiz_content;
    @BindView(R.id.photopicker_view)
    MultiPickResultView photopicker_view;
    /**
     * Stays null until the first picker result; after that it grows only by new distinct paths, or
     * shrinks through the delete listener. Its size is the count that upload replies are checked
     * against.
     */
    private ArrayList<String> selectedPhotos;
    private String folderId;
    private String courseWareId;
    private HttpManager httpManager;
    private AskAddApi addQuizRequest;
    private int uploadedCount = 0;  // 已上传的图片数量
    /**
     * Comma-terminated lists built in reply order, so the nth name and the nth path belong to the
     * same upload; submitQuiz trims the last comma.
     */
    private String imageNames = "";
    private String imagePaths = "";
    /**
     * Keeps the question from being sent twice once uploadedCount has reached the photo count.
     */
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        ButterKnife.bind(this);
        me.iwf.photopicker.a_2.a = 0;
        Intent intent = getIntent();
        if (intent !=null){
            //目录和课件ID
            folderId = intent.getStringExtra("folderid");
            courseWareId = intent.getStringExtra("cwid");
        }
        httpManager=HttpManager.getInstance();
        photopicker_view.init(this, 1,null);
        // The delete listener is static on PhotoAdapter, so it is replaced here and cleared in
        // onDestroy; pos is used as an index into selectedPhotos.
        PhotoAdapter.setPhotoDeleteListener(new PhotoAdapter.PhotoDeleteListener() {
            @Override
            public void onDelete(int pos) {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    selectedPhotos.remove(pos);
                    LogUtil.d(" ====photoDeleteListener111: ");
                }
            }
        });
        requestPermissions();
        tv_quiz_certain.setOnClickListener(this::onSubmitClick);
        tv_quiz_cancle.setOnClickListener(this::onCancelClick);
    }
    //点击提交
    final void onSubmitClick(final View view) {
        //压缩图片
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            submitQuiz();
            return ;
        }
        // Each try uploads the photos again, so a refused try's uploads are dropped. The button
        // takes no second tap until the uploads are done or one fails.
        uploadedCount = 0;
        imageNames = "";
        imagePaths = "";
        submitted = false;
        tv_quiz_certain.setClickable(false);
        compressPhotos(selectedPhotos);
    }
    //点击取消
    final void onCancelClick(final View view) {
        showExitDialog();
    }
    //提交发布提问
    private void submitQuiz() {
        // Strips the one trailing comma left by the upload replies, e.g. "a.jpg,b.jpg," becomes
        // "a.jpg,b.jpg".
        if (imageNames.endsWith(",")) {
            imageNames = imageNames.substring(0, imageNames.lastIndexOf(","));
        }
        if (imagePaths.endsWith(",")) {
            imagePaths = imagePaths.substring(0, imagePaths.lastIndexOf(","));
        }
        String title = et_quiz_title.getText().toString().trim();
        // Title and content are trimmed and both are required; if either is empty a toast shows
        // and no request is sent.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this,"请输入标题",Toast.LENGTH_SHORT).show();
            return;
        }
        String content = et_quiz_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // The reply goes to addQuizListener, which closes the screen on success and on error
        // alike.
        addQuizRequest = new AskAddApi(addQuizListener, this)
                .setCourseId(courseWareId)
                .setFolderId(folderId)
                .setImageNames(imageNames)
                .setImagePaths(imagePaths)
                .setMessage(content)       //问题内容
                .setTitle(title);           //标题
        httpManager.doHttpDeal(addQuizRequest);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker view updates its own grid first; the list here is kept in step by merging the
        // returned paths.
        photopicker_view.onActivityResult(requestCode, resultCode, data);

        // A result with no data throws when the extra is read, and the catch leaves selectedPhotos
        // as it was.
        try {
            if (selectedPhotos == null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            } else {
                if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null&&
                        data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                    for (String path : data.getStringArrayListExtra("SELECTED_PHOTOS")) {
                        LogUtil.info("---pathslook.path: " + path);

                        // Paths already held are skipped, so picking the same photo twice uploads
                        // it only once.
                        if (!selectedPhotos.contains(path)) {
                            selectedPhotos.add(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    List<String> photoPaths = new ArrayList<>();
    List<String> compressedPaths = new ArrayList<>();
    //压缩图片
    private void compressPhotos(final List<String> photos) {
        // Luban calls onSuccess once per compressed file, so each photo starts its own upload;
        // ignoreBy(50) sets a 50 KB threshold below which files are not compressed.
        Luban.with(this)
                .load(photos)
                .ignoreBy(50)
                .setTargetDir(getCompressDir())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(QuizActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        // A compression failure ends this try and frees the button; the next tap
                        // resets the counters and starts over.
                        tv_quiz_certain.setClickable(true);
                    }
                    @Override
                    public void onSuccess(File file) {
                        showCompressResult(photos, file);
                    }
                }).launch();
    }
    //获取压缩后文件地址
    private String getCompressDir() {
        String name = Environment.getExternalStorageDirectory() + "/HCY_PHOTO/image/";
        File file = new File(name);
        // mkdirs returns false when the folder already exists; the result is ignored and the
        // returned path keeps its trailing slash.
        if (file.mkdirs()){

        }
        return name;
    }

    private void showCompressResult(List<String> photos, File file) {
        // thumbArg is only logged; the upload started next is what moves the flow on.
        final String thumbArg = computeSize(file.getAbsolutePath());
        LogUtil.d("*** showResult 压缩后的图片: " + file.getAbsolutePath());
        LogUtil.d("thumbArg: " + thumbArg);
        uploadImage(file);

        LogUtil.d("*** photos.size(): " + photos.size());
    }

    private String computeSize(String srcImg) {
        int[] resultValues = getImageSize(srcImg);
        int imgWidth = resultValues[0];
        int imgHeight = resultValues[1];
        // Size in KB by shifting the byte count right by 10, e.g. 204800 bytes gives 200k.
        String msg = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", imgWidth, imgHeight, new File(srcImg).length() >> 10);
        return msg;
    }

    private int[] getImageSize(String img) {
        int[] res = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header for width and height without decoding pixels; a file that can't be
        // decoded leaves both at -1.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(img, options);

        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }
    private void uploadImage(File file) {
        LogUtil.info("---getName: " + file.getName());
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // Sent as a multipart part under the form field "take-picture", named after the compressed
        // file.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("take-picture", file.getName(), photoRequestBody);
        AskUploadApi uploadRequest=new AskUploadApi(uploadListener,this,photo);
        httpManager.doHttpDeal(uploadRequest);
    }
    HttpOnNextListener uploadListener=new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            AskUploadEntity askUploadEntity=(AskUploadEntity)o;
            handleUploadResult(askUploadEntity);
        }
        public void handleUploadResult(AskUploadEntity entity) {
            LogUtil.info(" --jwt: " );
            imageNames = imageNames + entity.getImgname().getName()  + ",";
            // The stored path is the server's show root joined directly to the image path, with no
            // separator added here.
            imagePaths = imagePaths + entity.getShowpath() + entity.getImg().getPath()+ ",";

            uploadedCount++;
            //当所有图片已上传，则提交提问内容
            if (uploadedCount >= selectedPhotos.size() && !submitted) {
                tv_quiz_certain.setClickable(true);
                submitQuiz();
                submitted = true;
            }
            LogUtil.info(" --根地址: " + entity.getShowpath());
            LogUtil.info(" --路径: " + entity.getImg().getPath());
            LogUtil.info(" --原始图片名称: " + entity.getImgname().getName());
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // A failed upload frees the button; the counters are reset on the next tap.
            tv_quiz_certain.setClickable(true);
        }
    };
    HttpOnNextListener addQuizListener =new HttpOnNextListener() {
        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --cache:--- " );
        }

        @Override
        public void onNext(Object o) {
            AskAddEntity addEntity=(AskAddEntity)o;
            handleAddResult(addEntity);
        }
        public void handleAddResult(AskAddEntity entity) {
            LogUtil.info(" --getQid:--- " + entity.getQid());
            LogUtil.info(" --发布成功:--- " );
            Toast.makeText(QuizActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller that a question was added.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            Toast.makeText(QuizActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
            // A failed add also closes the screen, but without RESULT_OK.
            finish();
        }
    };

    private void showExitDialog() {
        // Confirming finishes the screen and discards the draft; the negative button's handler
        // does nothing.
        new TwoButtonDialog(this)
                .builder()
                .setMessage("退出此次编辑？")
                .setPositiveButton("确认", QuizActivity.this::onCloseClick)
                .setNegativeButton("取消", QuizActivity::onNoOpClick)
                .show();
    }
    final void onCloseClick(final View view) {
        finish();
    }
    static void onNoOpClick(final View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delete listener is static; it lets go of this screen.
        PhotoAdapter.setPhotoDeleteListener(null);
    }

    private void requestPermissions() {
        boolean hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        // Asks only when at least one of storage read or camera is missing, and only if no
        // rationale is due for either permission.
        if (!hasReadPermission || !hasCameraPermission) {
            // 没有权限发起权限请求
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Picks the array to request: both missing gives both, only read missing gives
                // read, otherwise camera; request code is 0.
                ActivityCompat.requestPermissions(this,
                        (!hasReadPermission && !hasCameraPermission)
                                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                                : (!hasReadPermission ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                                : new String[]{Manifest.permission.CAMERA}),
                        0);
            }
        }
    }

}
