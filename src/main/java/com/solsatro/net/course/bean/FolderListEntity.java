/*
 * Nested read-only reply in which the folders sit one level deeper than the top: inside the first
 * element of datalist.
 */
package com.solsatro.net.course.bean;

import java.util.List;

/**
 * Folder/list: show is 0 when there are results; the folders are in datalist[0].list.
 */
public class FolderListEntity {

    /**
     * Check show and that datalist is non-empty before reading datalist.get(0), which throws on an
     * empty list.
     */
    private int show;
    private List<DatalistBean> datalist;

    public int getShow() {
        return show;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * Only element 0 of the outer datalist carries the folders.
     */
    public static class DatalistBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String folderid;
            private String foldername;
            private String speaker;
            private String summary;
            private String img;

            public String getFolderid() {
                return folderid;
            }

            public String getFoldername() {
                return foldername;
            }

            public String getSpeaker() {
                return speaker;
            }

            public String getSummary() {
                return summary;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
