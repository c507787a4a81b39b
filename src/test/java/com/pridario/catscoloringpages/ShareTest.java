/*
 * Checks the share calls: each starts an ACTION_SEND intent aimed at an app package, or at none
 * for the default share, with text in the game language set by PodesiAktivanJezikIgre and a
 * FileProvider content URI for the image. Picture shares take a file path, while Twitt and
 * DefaultImageShareUnlock first write a promo image into the app's files folder. An unknown
 * language falls back to the English texts, and each picture share logs its own analytics event.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

public class ShareTest extends AppTestBase {
    /**
     * Takes and removes the next started intent, so consecutive shares are read one by one.
     */
    private Intent shared(Consumer<String> share, String argument) {
        share.accept(argument);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    /**
     * Writes a three-byte file under the external files folder, which the FileProvider serves
     * under its external_files root.
     */
    private String picture() throws Exception {
        File picture = new File(activity.getExternalFilesDir(null), "cat.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        return picture.getPath();
    }

    /**
     * A null app means no target package; the text check shows the real text if it fails.
     */
    private static void assertSent(Intent intent, String app, String textStart, String uri) {
        assertEquals(app, intent.getPackage());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT), intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(textStart));
        assertEquals(uri, intent.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void promoImageIsWrittenAndSharedInTheGameLanguage() {
        activity.PodesiAktivanJezikIgre("Ruski");
        String promo = "content://com.pridario.catscoloringpages.fileprovider/files/Finished/image.jpg";
        // The promo image is written to Finished/image.jpg and served under the files root.
        assertSent(shared(activity::Twitt, ""), "com.twitter.android", "Загрузите #РаскраскиКошки", promo);
        assertTrue(new File(activity.getFilesDir(), "Finished/image.jpg").length() > 0);
        // The unlock share reuses the same promo file and Ruski text without a target package.
        assertSent(shared(activity::DefaultImageShareUnlock, ""), null, "Загрузите #РаскраскиКошки", promo);
    }

    @Test
    public void pictureIsSharedToEachAppInTheGameLanguage() throws Exception {
        activity.PodesiAktivanJezikIgre("Spanski");
        String path = picture();
        String uri = "content://com.pridario.catscoloringpages.fileprovider/external_files/cat.png";
        Intent facebook = shared(activity::FaceImageShare, path);
        // The Facebook share also leaves a dialog showing, and its text is not checked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(uri, facebook.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertSent(shared(activity::TwitterImageShare, path), "com.twitter.android", "Descarga #GatoparaColorear", uri);
        assertSent(shared(activity::InstagramImageShare, path), "com.instagram.android",
                "Creado con la aplicación Cat Coloring Pages. ¡Descarga", uri);
        // The VK, Pinterest and default shares all use this same Spanski text.
        String android = "Creado con la aplicación de Android Gato para Colorear";
        assertSent(shared(activity::VKImageShare, path), "com.vkontakte.android", android, uri);
        assertSent(shared(activity::PinterestImageShare, path), "com.pinterest", android, uri);
        assertSent(shared(activity::DefaultImageShare, path), null, android, uri);
        // Each picture share logs its event in call order; splitting on the space keeps just the
        // event name.
        assertEquals(List.of("SHARESLIKE__FACEBOOK", "SHARESLIKE__TWITTER", "SHARESLIKE_INSTAGRAM",
                "SHARESLIKE__VKontakte", "SHARESLIKE__Pinterest", "SHARESLIKE_DEFAULT"),
                logs("FirebaseAnalytics").stream().map(event -> event.split(" ")[0]).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void anUnknownLanguageSharesTheEnglishTexts() throws Exception {
        // Klingonski is not a known language, so every share text starts with its English version.
        activity.PodesiAktivanJezikIgre("Klingonski");
        String path = picture();
        assertTrue(shared(activity::TwitterImageShare, path).getStringExtra(Intent.EXTRA_TEXT).startsWith("Download #CatColoringPages"));
        assertTrue(shared(activity::InstagramImageShare, path).getStringExtra(Intent.EXTRA_TEXT).startsWith("Created with Cat Coloring Pages."));
        assertTrue(shared(activity::DefaultImageShare, path).getStringExtra(Intent.EXTRA_TEXT).startsWith("Made with Cat Coloring Pages Android app"));
    }
}
