package com.solsatro.net.course.util;

import android.content.Context;

import com.solsatro.net.course.bean.HistoryEntity;
import com.solsatro.net.course.bean.OfficeEntity;

import io.realm.Realm;
import io.realm.u;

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
        // Each save and delete places its change between realm.b() and realm.c(); keep that
        // pairing for any new write.
        realm.b();
        realm.a(historyEntity);
        realm.c();
    }


    public void deleteHistory(String id){
        HistoryEntity temp = realm.a(HistoryEntity.class).a("id", id).b();
        // An id with no stored row has nothing to delete.
        if (temp == null) {
            return;
        }
        realm.b();
        temp.deleteFromRealm();
        realm.c();
    }


    public List<HistoryEntity> getHistoryList(){
        u<HistoryEntity> result = realm.a(HistoryEntity.class).a().a("id");
        return realm.a(result);
    }


    public boolean hasHistory(String id){
        // Each has* check is true when at least one row matches the given field value.
        return realm.a(HistoryEntity.class).a("id", id).b() != null;
    }

    public boolean hasHistoryName(String name){
        return realm.a(HistoryEntity.class).a("name", name).b() != null;
    }

    public boolean hasOfficeName(String name){
        return realm.a(OfficeEntity.class).a("name", name).b() != null;
    }



    public void saveOffice(OfficeEntity officeEntity){
        realm.b();
        realm.a(officeEntity);
        realm.c();
    }


    public void deleteOffice(String id){
        OfficeEntity temp = realm.a(OfficeEntity.class).a("id", id).b();
        if (temp == null) {
            return;
        }
        realm.b();
        temp.deleteFromRealm();
        realm.c();
    }


    public List<OfficeEntity> getOfficeList(){
        u<OfficeEntity> result = realm.a(OfficeEntity.class).a().a("id");
        return realm.a(result);
    }



}
