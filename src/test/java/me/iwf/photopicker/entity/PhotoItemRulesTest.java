/*
 * Checks that Photo's equals and hashCode depend only on the id. Path, null and objects of another
 * type never change the outcome.
 */
package me.iwf.photopicker.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** Photos are the same photo when their id is, whatever their path. */
public class PhotoItemRulesTest {

    @Test
    public void equalityAndHashGoByIdOnly() {
        Photo first = new Photo(3, "a.jpg");
        assertEquals(first, new Photo(3, "b.jpg"));
        assertEquals(first.hashCode(), new Photo(3, "b.jpg").hashCode());
        assertNotEquals(first, new Photo(4, "a.jpg"));
        assertNotEquals(first, null);
        assertNotEquals(first, "a.jpg");
        // The first photo and Photo(3, "c.jpg") count as one set entry, and Photo() makes the
        // second.
        assertEquals(2, new HashSet<>(Arrays.asList(first, new Photo(3, "c.jpg"), new Photo())).size());
    }
}
