/*
 * Checks that a Gson built with DefaultValueTypeAdapterFactory.createDefault() fills nulls and
 * values of the wrong JSON type with empty defaults rather than leaving nulls or failing.
 */
package com.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DefaultValueTypeAdapterFactoryTest {

    static class Item {
        String title;
        Integer count;
        long id;
        Boolean read;
        List<String> tags;
        Map<String, String> ext;
    }

    @Test
    public void nullAndMistypedValuesGetDefaults() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(DefaultValueTypeAdapterFactory.createDefault()).create();
        // Each field covers a different case: a null string, a null Integer, text where a long is
        // expected, a null Boolean, an object where a list is expected, and a null map.
        Item item = gson.fromJson("{\"title\":null,\"count\":null,\"id\":\"abc\",\"read\":null,\"tags\":{\"a\":1},\"ext\":null}", Item.class);
        assertEquals("", item.title);
        assertEquals(Integer.valueOf(0), item.count);
        assertEquals(0L, item.id);
        assertEquals(Boolean.FALSE, item.read);
        assertTrue(item.tags.isEmpty());
        assertTrue(item.ext.isEmpty());
    }
}
