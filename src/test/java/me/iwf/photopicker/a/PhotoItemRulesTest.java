package me.iwf.photopicker.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** a_2 items are the same item when their index is, whatever their text. */
public class PhotoItemRulesTest {

    @Test
    public void equalityAndHashGoByIndexOnly() {
        a_2 first = new a_2(3, "a.jpg");
        assertEquals(first, new a_2(3, "b.jpg"));
        assertEquals(first.hashCode(), new a_2(3, "b.jpg").hashCode());
        assertNotEquals(first, new a_2(4, "a.jpg"));
        assertNotEquals(first, null);
        assertNotEquals(first, "a.jpg");
        assertEquals(2, new HashSet<>(Arrays.asList(first, new a_2(3, "c.jpg"), new a_2())).size());
    }
}
