package com.solsatro.net.course.api;

import rx.Observable;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

/**
 * 增加学习记录
 */
public class StudylogAddApi extends BaseApi {
    /**
     * Collects the log values until getObservable runs. Setters return this so they can be
     * chained, and any field never set goes to addStudylog as null.
     */
    private Params params;

    public StudylogAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setMethod("Studylog/add");
        params = new Params();
    }

    // 课程id
    public StudylogAddApi setCourseId(String courseId) {
        params.courseId = courseId;
        return this;
    }

    // 视频id
    public StudylogAddApi setChapterId(String chapterid) {
        params.chapterId = chapterid;
        return this;
    }

    // 视频学习时长
    public StudylogAddApi setStudyTime(String studyTime) {
        // The study time and progress are strings, so any number formatting is up to the caller.
        params.studyTime = studyTime;
        return this;
    }

    // 课程进度
    public StudylogAddApi setProgress(String progress) {
        params.progress = progress;
        return this;
    }

    // 设备
    public StudylogAddApi setDevice(String device) {
        params.device = device;
        return this;
    }

    // 备注
    public StudylogAddApi setRemark(String remark) {
        params.remark = remark;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The argument order must match addStudylog: course, chapter, study time, progress,
        // device, remark.
        return retrofit.create(CourseApiService.class)
                .addStudylog(params.courseId, params.chapterId, params.studyTime,
                        params.progress, params.device, params.remark);
    }

    class Params {
        public String courseId;     // 课程id
        public String chapterId;    // 视频id
        public String studyTime;    // 视频学习时长
        public String progress;     // 课程进度
        public String device;       // 设备
        public String remark;       // 备注
    }
}
