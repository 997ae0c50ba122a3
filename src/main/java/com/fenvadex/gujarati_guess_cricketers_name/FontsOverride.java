/*
 * Loads a font from the app's assets and writes it into a named static field of Typeface by
 * reflection, so later reads of that field, such as DEFAULT or MONOSPACE, return the custom font.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.lang.reflect.Field;

public final class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        System.out.println("replace font");
        replaceFont(staticTypefaceFieldName, regular);
    }

    // Replaces a static Typeface field via reflection
    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        System.out.println("API : "+ Integer.valueOf(Build.VERSION.SDK));
        try {
            System.out.println("API : " + "try2");
            // Only fields declared on Typeface itself are found, and the static field is set with
            // a null target.
            final Field StaticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            StaticField.setAccessible(true);
            StaticField.set(null, newTypeface);
            System.out.print("try..........................");
        } catch (NoSuchFieldException e) {
            System.out.print("catch.........................." +e);
            System.out.println("API : " + "catch2");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
