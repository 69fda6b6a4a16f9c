/*
 * Holds two lists of items, slider and navigation, each item a flat record of string fields filled
 * through its setters. Both item types keep a link_value string holding JSON, and only their
 * helper methods read it: slider items split a folderid into two parts, navigation items split
 * either a folderid or a pid and sid pair. Each helper parses link_value afresh on every call, so
 * a later setLink_value changes the next result, and parse or format failures are printed rather
 * than thrown.
 */
package com.solsatro.net.course.bean;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @@Description: 首页
 */
public class HomeEntity {

    /**
     * Relies on each list's own toString, which in turn calls every item's toString; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "HomeEntity{" +
                "slider=" + slider +
                ", navigation=" + navigation +
                '}';
    }

    /**
     * Null until setSlider is called; getSlider hands back this same list object, not a copy.
     */
    private List<SliderBean> slider;

    /**
     * Same rules as slider: starts null and is returned as stored.
     */
    private List<NavigationBean> navigation;
    public List<SliderBean> getSlider() {
        return slider;
    }

    public void setSlider(List<SliderBean> slider) {
        this.slider = slider;
    }

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<NavigationBean> navigation) {
        this.navigation = navigation;
    }


    /**
     * 轮播图
     */
    public static class SliderBean {
        /**
         * id : 1
         * crid : 0
         * name : 测试一
         * image_url : http://farm2.staticflickr.com/1255/5160694679_375714f915.jpg
         * url : http://www.baidu.com
         * type : 0
         * link_value :
         * displayorder : 1
         */

        private String id;
        /**
         * All slider fields are strings, including numeric-looking ones such as id, type and
         * displayorder, so any arithmetic or ordering needs the caller to parse them; compared as
         * text, "10" sorts before "2".
         */
        private String crid;
        private String name;
        private String image_url;
        private String url;
        private String type;
        /**
         * Expected to hold a JSON object string; getFolde reads only its folderid key.
         */
        private String link_value;
        private String displayorder;

        @Override
        public String toString() {
            return "SliderBean{" +
                    "id='" + id + '\'' +
                    ", crid='" + crid + '\'' +
                    ", name='" + name + '\'' +
                    ", image_url='" + image_url + '\'' +
                    ", url='" + url + '\'' +
                    ", type='" + type + '\'' +
                    ", link_value='" + link_value + '\'' +
                    ", displayorder='" + displayorder + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink_value() {
            return link_value;
        }


        /**
         * Splits the "folderid" in link_value's JSON at its last '_'. For example,
         * {"folderid":"5742_251"} gives ["5742","251"], and "a_b_c" gives ["a_b","c"]. Always
         * returns a two-slot array, never null. Both slots stay null when link_value is empty, is
         * not a JSON object, or has no folderid, or a folderid without '_'.
         */
        public String[] getFolde() {
            // Allocated before any parsing so that every exit path returns two slots, filled or
            // not.
            String[] folds = new String[2];
            if (!TextUtils.isEmpty(link_value)) {
                try {
                    // Throws JSONException when link_value is not a JSON object, for example plain
                    // text; the catch below then keeps the empty slots.
                    JSONObject jsonObject = new JSONObject(link_value);
                    if (jsonObject.has("folderid")) {
                        String folderid = jsonObject.getString("folderid");
                        // A folderid without '_' makes substring throw; the catch below then
                        // leaves both slots null.
                        String first=folderid.substring(0,folderid.lastIndexOf( "_"));
                        // Takes the text after the last '_'; a trailing '_' gives an empty second
                        // part, so "5742_" yields ["5742",""].
                        String second=folderid.substring(folderid.lastIndexOf( "_")+1);
                        // Slots are filled only after both substrings succeed, so a failure never
                        // leaves one slot set and the other null.
                        folds[0]=first;
                        folds[1]=second;
                    }

                } catch (JSONException | StringIndexOutOfBoundsException e) {
                    // Failures are only printed; the method still returns normally.
                    e.printStackTrace();
                }
            }
            return folds;
        }


        /**
         * Nothing is cached from link_value, so a new value takes effect on the next getFolde
         * call.
         */
        public void setLink_value(String link_value) {
            this.link_value = link_value;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

    }

    /**
     * 导航栏
     */
    public static class NavigationBean {
        /**
         * id : 1
         * crid : 0
         * name : 测试一
         * image_url : http://farm2.staticflickr.com/1255/5160694679_375714f915.jpg
         * url : http://www.baidu.com
         * type : 0
         * link_value :
         * displayorder : 2
         */

        private String id;
        /**
         * Same string-typed fields as the slider items; only the helper below differs in how
         * link_value is read.
         */
        private String crid;
        private String name;
        private String image_url;
        private String url;
        private String type;
        /**
         * JSON object string; getFoldeRid looks for folderid first and falls back to the pid and
         * sid keys.
         */
        private String link_value;
        private String displayorder;

        @Override
        public String toString() {
            return "NavigationBean{" +
                    "id='" + id + '\'' +
                    ", crid='" + crid + '\'' +
                    ", name='" + name + '\'' +
                    ", image_url='" + image_url + '\'' +
                    ", url='" + url + '\'' +
                    ", type='" + type + '\'' +
                    ", link_value='" + link_value + '\'' +
                    ", displayorder='" + displayorder + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCrid() {
            return crid;
        }

        public void setCrid(String crid) {
            this.crid = crid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink_value() {
            return link_value;
        }
        /**
         * Unlike getFolde, this returns null when link_value is empty or unparsable, has an id
         * without '_', or has neither folderid nor both pid and sid. folderid wins if present and gives two slots.
         * Otherwise pid and sid are each split at their last '_' into four slots: pid "5742_1" and
         * sid "251_2" give ["5742","1","251","2"].
         */
        public String[] getFoldeRid() {
            // Stays null unless a branch below allocates it; the array length tells the caller
            // which key form matched: two for folderid, four for pid and sid.
            String[] folds = null;
            if (!TextUtils.isEmpty(link_value)) {
                try {
                    JSONObject jsonObject= new JSONObject(link_value);
                    // Checked first, so when the JSON has folderid as well as pid and sid, pid and
                    // sid are ignored.
                    if (jsonObject.has("folderid")) {
                        folds=new String[2];
                        String folderid = jsonObject.getString("folderid");

                        String first=folderid.substring(0,folderid.lastIndexOf( "_"));
                        // Splits at the last '_' only, so "1_2_3" gives "1_2" and "3".
                        String second=folderid.substring(folderid.lastIndexOf( "_")+1);

                        folds[0]=first;
                        folds[1]=second;
                    }else if(jsonObject.has("pid") && jsonObject.has("sid")){
                        folds=new String[4];
                        String pid = jsonObject.getString("pid");

                        String pidFirst=pid.substring(0,pid.lastIndexOf( "_"));
                        String pidSecond=pid.substring(pid.lastIndexOf( "_")+1);

                        folds[0]=pidFirst;
                        folds[1]=pidSecond;
                        // sid is read only after the pid slots are filled, so an error here leaves
                        // a half-filled array that the catch discards.
                        String sid = jsonObject.getString("sid");

                        String sidFirst=sid.substring(0,sid.lastIndexOf( "_"));
                        String sidSecond=sid.substring(sid.lastIndexOf( "_")+1);

                        folds[2]=sidFirst;
                        folds[3]=sidSecond;
                    }

                } catch (Exception e) {
                    // An id without '_' leaves no usable array, so null is returned.
                    e.printStackTrace();
                    // Needed because a failing sid follows a partly filled array; without this
                    // reset the caller could get a four-slot array with its sid slots still null.
                    folds = null;
                }
            }
            return folds;
        }

        /**
         * getFoldeRid parses on every call, so a new value changes its next result.
         */
        public void setLink_value(String link_value) {
            this.link_value = link_value;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

    }
}
