/*
 * Read-only upload reply; the caller joins the path from two parts and reads the name one level
 * down.
 */
package com.solsatro.net.course.bean;

/**
 * Ask/upload: the stored picture. showpath + img.path is its address; imgname.name is the
 * original file name.
 */
public class AskUploadEntity {

    private String showpath;
    /**
     * img and imgname are nested objects, so getImg().getPath() throws if the reply left img
     * unset.
     */
    private ImgBean img;
    private ImgnameBean imgname;

    public String getShowpath() {
        return showpath;
    }

    public ImgBean getImg() {
        return img;
    }

    public ImgnameBean getImgname() {
        return imgname;
    }

    public static class ImgBean {
        private String path;

        public String getPath() {
            return path;
        }
    }

    public static class ImgnameBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
