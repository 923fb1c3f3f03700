package com.ralritor.punchcard.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the jobs' field checks, colours, dates and photo upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    private final Utils utils = new Utils(RuntimeEnvironment.getApplication());

    @Test
    public void fieldAndEmailChecks() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("   ");
        assertFalse(utils.validateEditTextOnEmpty(field, "Required"));
        assertEquals("Required", field.getError().toString());
        field.setText("Ana");
        assertTrue(utils.validateEditTextOnEmpty(field, "Required"));
        assertNull(field.getError());

        assertTrue(utils.isEmailValid("ana@example.com"));
        assertFalse(utils.isEmailValid("ana@"));
        assertFalse(utils.isEmailValid(null));
    }

    @Test
    public void colourAndDateFormats() {
        assertEquals("#CCCCCC", utils.darkenColor(Color.WHITE));
        assertEquals("31 December 2099", utils.formatStringDate("2099-12-31"));
        assertEquals("05 March 2026 02:30 PM", utils.formatStringDatewithTime("2026-03-05 14:30:00"));
        assertEquals("soon", utils.formatStringDate("soon"));
        assertEquals("", utils.formatStringDate(null));
        assertEquals("Punch Card", utils.stringToCaseValue("PUNCH card"));
    }

    @Test
    public void imageGoesToBase64AndBack() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        Bitmap red = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap back = Utils.convertBase64ToBitmap(utils.imageToBase64(picture.getPath()));
        assertEquals(16, back.getWidth());
        assertEquals(8, back.getHeight());
        assertTrue(Color.red(back.getPixel(4, 4)) > 200 && Color.green(back.getPixel(4, 4)) < 60);

        File text = File.createTempFile("notes", ".txt");
        assertNull(utils.imageToBase64(text.getPath()));
    }
}
