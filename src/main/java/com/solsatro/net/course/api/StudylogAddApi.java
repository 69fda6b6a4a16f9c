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

    // 学习记录id，0 为新记录
    public StudylogAddApi setLogId(String logId) {
        params.logId = logId;
        return this;
    }

    // 视频时长
    public StudylogAddApi setDuration(String duration) {
        // The duration and play time are strings, so any number formatting is up to the caller.
        params.duration = duration;
        return this;
    }

    // 视频学习时长
    public StudylogAddApi setPlayTime(String playTime) {
        params.playTime = playTime;
        return this;
    }

    // 是否看完
    public StudylogAddApi setFinished(String finished) {
        params.finished = finished;
        return this;
    }

    // 播放位置
    public StudylogAddApi setPosition(String position) {
        params.position = position;
        return this;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The argument order must match addStudylog: course, log id, duration, play time,
        // finished, position.
        return retrofit.create(CourseApiService.class)
                .addStudylog(params.courseId, params.logId, params.duration,
                        params.playTime, params.finished, params.position);
    }

    class Params {
        public String courseId;     // 课程id
        public String logId;        // 学习记录id，0 为新记录
        public String duration;     // 视频时长
        public String playTime;     // 视频学习时长
        public String finished;     // 是否看完
        public String position;     // 播放位置
    }
}
