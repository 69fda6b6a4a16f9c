/*
 * Declares the course backend's Retrofit endpoints: each method maps to one POST path relative to
 * the Retrofit base URL and returns an RxJava Observable of a BaseResultEntity wrapping that
 * endpoint's bean. The BaseApi subclasses in this package call retrofit.create on this interface
 * inside getObservable and hand back one of these Observables, which the library then runs. Most
 * methods are form-encoded, so their @Field names become the keys of the request body. The two
 * upload methods are multipart and take a part the caller has already built.
 */
package com.solsatro.net.course.api;

import rx.Observable;

import com.solsatro.net.course.bean.AskAddEntity;
import com.solsatro.net.course.bean.AskDetailEntity;
import com.solsatro.net.course.bean.AskListEntity;
import com.solsatro.net.course.bean.AskUploadEntity;
import com.solsatro.net.course.bean.CheckHasAccountBean;
import com.solsatro.net.course.bean.ClassroomSelectEntity;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.bean.CourseListEntity;
import com.solsatro.net.course.bean.CourseStudyEntity;
import com.solsatro.net.course.bean.CreditInfoEntity;
import com.solsatro.net.course.bean.ExamErrEntity;
import com.solsatro.net.course.bean.FavoriteCourseEntity;
import com.solsatro.net.course.bean.FolderListEntity;
import com.solsatro.net.course.bean.HomeEntity;
import com.solsatro.net.course.bean.HotCourseEntity;
import com.solsatro.net.course.bean.LoginEntity;
import com.solsatro.net.course.bean.NoteListEntity;
import com.solsatro.net.course.bean.NoticeListEntity;
import com.solsatro.net.course.bean.PackageListEntity;
import com.solsatro.net.course.bean.ReviewListEntity;
import com.solsatro.net.course.bean.SelectRoomListEntity;
import com.solsatro.net.course.bean.SignStatusEntity;
import com.solsatro.net.course.bean.StudylogAddEntity;
import com.solsatro.net.course.bean.UserAvatarEntity;
import com.solsatro.net.course.bean.UserInfoEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CourseApiService {

    /**
     * Credentials go as plain form fields in the body; Retrofit leaves a null username or password
     * out of the body rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("Passport/login")
    Observable<BaseResultEntity<LoginEntity>> login(@Field("username") String username, @Field("password") String password);

    /**
     * Same path as searchFolders: this variant sends type with pid and sid, while searchFolders
     * sends type with q. FolderListApi picks between them by whether a query is set.
     */
    @FormUrlEncoded
    @POST("Folder/list")
    Observable<BaseResultEntity<FolderListEntity>> getFolderList(@Field("type") String type, @Field("pid") String pid, @Field("sid") String sid);

    /**
     * All six values travel as form fields, and Retrofit omits any that is null, so the server
     * sees that field missing rather than empty.
     */
    @FormUrlEncoded
    @POST("Ask/add")
    Observable<BaseResultEntity<AskAddEntity>> addAsk(
            @Field("folderid") String folderid,
            @Field("cwid") String cwid,
            @Field("title") String title,
            @Field("message") String message,
            @Field("imagename") String imagename,
            @Field("imagesrc") String imagesrc
    );

    /**
     * The caller builds the MultipartBody.Part, including its form name and file body, and this
     * method only sends it; uploadAsk works the same way for Ask/upload.
     */
    @Multipart
    @POST("User/avatar")
    Observable<BaseResultEntity<UserAvatarEntity>> uploadAvatar(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("Classroom/select")
    Observable<BaseResultEntity<ClassroomSelectEntity>> selectClassroom(@Field("crid") String crid);

    @FormUrlEncoded
    @POST("Course/list")
    Observable<BaseResultEntity<CourseListEntity>> getCourseList(@Field("folderid") String folderid, @Field("p") String p);

    @FormUrlEncoded
    @POST("Ask/list")
    Observable<BaseResultEntity<AskListEntity>> getAskList(@Field("cwid") String cwid, @Field("folderid") String folderid, @Field("my") String my);

    /**
     * Every value here is a String, including times and the finished flag, so the caller formats
     * numbers first. Because all six share one type, the compiler cannot catch arguments passed in
     * the wrong order.
     */
    @FormUrlEncoded
    @POST("Studylog/add")
    Observable<BaseResultEntity<StudylogAddEntity>> addStudylog(@Field("cwid") String cwid, @Field("logid") String logid, @Field("ctime") String ctime, @Field("ltime") String ltime, @Field("finished") String finished, @Field("curtime") String curtime);

    @Multipart
    @POST("Ask/upload")
    Observable<BaseResultEntity<AskUploadEntity>> uploadAsk(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("App/index")
    Observable<BaseResultEntity<HomeEntity>> getHome(@Field("username") String username);

    @FormUrlEncoded
    @POST("Folder/list")
    Observable<BaseResultEntity<FolderListEntity>> searchFolders(@Field("type") String type, @Field("q") String q);

    @FormUrlEncoded
    @POST("Folder/hot")
    Observable<BaseResultEntity<HotCourseEntity>> getHotCourses(@Field("num") String num);

    /**
     * Typed as Object, so no bean describes the data part of this response; the same holds for the
     * other Object-returning calls below.
     */
    @FormUrlEncoded
    @POST("Ask/answer")
    Observable<BaseResultEntity<Object>> answerAsk(@Field("qid") String qid, @Field("message") String message);

    @FormUrlEncoded
    @POST("Package/list")
    Observable<BaseResultEntity<List<PackageListEntity>>> getPackageList(@Field("nullp")String nullp);

    @FormUrlEncoded
    @POST("Note/set")
    Observable<BaseResultEntity<Object>> setNote(@Field("cwid")String cwid,@Field("ftext")String ftext);

    @FormUrlEncoded
    @POST("Course/detail")
    Observable<BaseResultEntity<CourseDetailEntity>> getCourseDetail(@Field("cwid")String cwid);

    @FormUrlEncoded
    @POST("Review/list")
    Observable<BaseResultEntity<ReviewListEntity>> getReviewList(@Field("cwid")String cwid,@Field("uid")String uid);

    @FormUrlEncoded
    @POST("User/info")
    Observable<BaseResultEntity<UserInfoEntity>> getUserInfo(@Field("nullp")String nullp);

    @FormUrlEncoded
    @POST("Review/add")
    Observable<BaseResultEntity<Object>> addReview(@Field("cwid")String cwid,@Field("content")String content);

    @FormUrlEncoded
    @POST("Sign/status")
    Observable<BaseResultEntity<SignStatusEntity>> getSignStatus(@Field("nullp")String nullp);

    /**
     * updateRealname and updateSex share the User/update path, and each sends only its own field,
     * so changing both takes two requests.
     */
    @FormUrlEncoded
    @POST("User/update")
    Observable<BaseResultEntity<Object>> updateRealname(@Field("realname")String realname);

    @FormUrlEncoded
    @POST("User/update")
    Observable<BaseResultEntity<Object>> updateSex(@Field("sex")String sex);

    @FormUrlEncoded
    @POST("Credit/info")
    Observable<BaseResultEntity<CreditInfoEntity>> getCreditInfo(@Field("nullp")String nullp);

    @FormUrlEncoded
    @POST("Favorite/addcourse")
    Observable<BaseResultEntity<Object>> addFavoriteCourse(@Field("cwid")String cwid);

    /**
     * Deletion is keyed by fid, not by cwid as in addFavoriteCourse, so the cwid used to add a
     * favorite cannot be passed here.
     */
    @FormUrlEncoded
    @POST("Favorite/deletecourse")
    Observable<BaseResultEntity<Object>> deleteFavoriteCourse(@Field("fid")String fid);

    @FormUrlEncoded
    @POST("Favorite/course")
    Observable<BaseResultEntity<FavoriteCourseEntity>> getFavoriteCourses(@Field("p")String p);

    @FormUrlEncoded
    @POST("Ask/detail")
    Observable<BaseResultEntity<AskDetailEntity>> getAskDetail(@Field("qid")String qid);

    @FormUrlEncoded
    @POST("Ask/delete")
    Observable<BaseResultEntity<Object>> deleteAsk(@Field("qid")String qid);

    @FormUrlEncoded
    @POST("Note/list")
    Observable<BaseResultEntity<NoteListEntity>> getNoteList(@Field("p")String p);

    @FormUrlEncoded
    @POST("Sign/sign")
    Observable<BaseResultEntity<Object>> signIn(@Field("nullp")String nullp);

    @FormUrlEncoded
    @POST("Course/study")
    Observable<BaseResultEntity<CourseStudyEntity>> getCourseStudy(@Field("p")String p);

    @FormUrlEncoded
    @POST("Notice/list")
    Observable<BaseResultEntity<NoticeListEntity>> getNoticeList(@Field("p")String p);

    @FormUrlEncoded
    @POST("Examv2/err")
    Observable<BaseResultEntity<ExamErrEntity>> getExamErrors(@Field("nullp")String nullp);

    @FormUrlEncoded
    @POST("Classroom/exist")
    Observable<BaseResultEntity<CheckHasAccountBean>> checkClassroomExist(@Field("crid")String crid);

    /**
     * Looked up by username, while checkClassroomExist and selectClassroom take a crid.
     */
    @FormUrlEncoded
    @POST("Classroom/list")
    Observable<BaseResultEntity<List<SelectRoomListEntity>>> getClassroomList(@Field("username")String username);
    @FormUrlEncoded
    @POST("Notice/view")
    Observable<BaseResultEntity<Object>> viewNotice(@Field("noticeid")String noticeid);
}
