package com.solsatro.net.course.util;

import android.content.Context;

import com.solsatro.net.course.bean.HistoryEntity;
import com.solsatro.net.course.bean.OfficeEntity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmRepository {

    private Realm realm;

    /**
     * context is unused. Realm instances are bound to the thread that opened them, so use this
     * object only on the constructing thread, and close it when its owner is done with it.
     */
    public RealmRepository(Context context) {
        realm = Realm.getDefaultInstance();
    }

    public void close() {
        realm.close();
    }


    public void saveHistory(HistoryEntity historyEntity){
        // Each save and delete places its change between realm.beginTransaction() and
        // realm.commitTransaction(); keep that pairing for any new write.
        realm.beginTransaction();
        realm.copyToRealm(historyEntity);
        realm.commitTransaction();
    }


    public void deleteHistory(String id){
        HistoryEntity temp = realm.where(HistoryEntity.class).equalTo("id", id).findFirst();
        // An id with no stored row has nothing to delete.
        if (temp == null) {
            return;
        }
        realm.beginTransaction();
        temp.deleteFromRealm();
        realm.commitTransaction();
    }


    public List<HistoryEntity> getHistoryList(){
        RealmResults<HistoryEntity> result = realm.where(HistoryEntity.class).findAll().sort("id");
        return realm.copyFromRealm(result);
    }


    public boolean hasHistory(String id){
        // Each has* check is true when at least one row matches the given field value.
        return realm.where(HistoryEntity.class).equalTo("id", id).findFirst() != null;
    }

    public boolean hasHistoryName(String name){
        return realm.where(HistoryEntity.class).equalTo("name", name).findFirst() != null;
    }

    public boolean hasOfficeName(String name){
        return realm.where(OfficeEntity.class).equalTo("name", name).findFirst() != null;
    }



    public void saveOffice(OfficeEntity officeEntity){
        realm.beginTransaction();
        realm.copyToRealm(officeEntity);
        realm.commitTransaction();
    }


    public void deleteOffice(String id){
        OfficeEntity temp = realm.where(OfficeEntity.class).equalTo("id", id).findFirst();
        if (temp == null) {
            return;
        }
        realm.beginTransaction();
        temp.deleteFromRealm();
        realm.commitTransaction();
    }


    public List<OfficeEntity> getOfficeList(){
        RealmResults<OfficeEntity> result = realm.where(OfficeEntity.class).findAll().sort("id");
        return realm.copyFromRealm(result);
    }



}
