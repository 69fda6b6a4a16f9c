package me.iwf.photopicker.a;

/**
 * Equality and hash use only the index a. The text b is ignored, so the same index with different
 * text is equal.
 */
public class a_2 {

    private int a;
    private String b;

    public a_2(int index, String text) {
        this.a = index;
        this.b = text;
    }

    public a_2() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof a_2)) {
            return false;
        } else {
            a_2 other = (a_2) o;
            return this.a == other.a;
        }
    }

    @Override
    public int hashCode() {
        return this.a;
    }

    public String a() {
        return b;
    }

    public int b() {
        return a;
    }

}
