package me.iwf.photopicker.entity;

/**
 * Equality and hash use only the id. The path is ignored, so the same id with a different path is
 * equal.
 */
public class Photo {

    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public Photo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        } else {
            Photo other = (Photo) o;
            return this.id == other.id;
        }
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public String getPath() {
        return path;
    }

    public int getId() {
        return id;
    }

}
