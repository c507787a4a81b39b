/*
 * SaveImage copies a picture into CatColoringPages under the public DCIM folder, inserts a
 * MediaStore row with its path, broadcasts a media scan and shows a toast; without storage
 * permission it asks with code 2000 and copies only after a granted result. LegacyMediaStore
 * serves the MediaStore authority and keeps every inserted row. JUnit runs the base class's launch
 * before the provider is registered, so the provider is in place for the test body. The free-space
 * test registers StatFs figures for the SECONDARY_STORAGE path and reads the Unity message that
 * ProverSlobodnuMemoriju sends.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StorageTest extends AppTestBase {
    private static final byte[] PICTURE = {7, 8, 9};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The gallery of a phone on which the app keeps the legacy storage that it asks for: it takes rows as given. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Rows are kept in insert order, and each insert's id is the new row count, so the first
         * insert gets id 1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * The remaining operations return null or 0, since the tests only need the inserts.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String where, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private final LegacyMediaStore gallery = new LegacyMediaStore();

    @Before
    public void useTheLegacyGallery() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }

    private String picture() throws Exception {
        File picture = new File(activity.getExternalFilesDir(null), "cat.png");
        Files.write(picture.toPath(), PICTURE);
        return picture.getPath();
    }

    private static File inGallery() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "CatColoringPages/cat.png");
    }

    @Test
    public void pictureIsCopiedToTheGalleryAndScanned() throws Exception {
        // Grants storage first, so SaveImage copies at once instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.SaveImage(picture());
        assertArrayEquals(PICTURE, Files.readAllBytes(inGallery().toPath()));
        // The _data column of the inserted row holds the gallery file's absolute path.
        assertEquals(inGallery().getAbsolutePath(), gallery.rows.get(0).getAsString("_data"));
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The most recent broadcast is the scan request for the gallery file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(Uri.fromFile(inGallery()), broadcasts.get(broadcasts.size() - 1).getData());
        assertEquals("Saved to Phone Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheSaveWaitsForTheGrant() throws Exception {
        activity.SaveImage(picture());
        assertEquals(2000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denied result leaves nothing copied.
        activity.onRequestPermissionsResult(2000, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(inGallery().exists());

        // The grant is recorded both in the shadow application and in the result, so the save goes
        // ahead on a granted result.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2000, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(PICTURE, Files.readAllBytes(inGallery().toPath()));
    }

    @Test
    public void freeSpaceUnder100MiBAsksForTheLowMemoryDialog() {
        String card = System.getenv("SECONDARY_STORAGE");
        // The number of shadow StatFs blocks that make 100 MiB.
        int blocksIn100MiB = 100 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        // Free and available space one block under 100 MiB makes the activity ask the game for the
        // low-memory dialog.
        ShadowStatFs.registerStats(card, 10 * blocksIn100MiB, blocksIn100MiB - 1, blocksIn100MiB - 1);
        activity.ProverSlobodnuMemoriju("");
        assertEquals("DialogsControl.LowMemoryDialog(nema)", unity().get(unity().size() - 1));

        // Exactly 100 MiB is not low, so the dialog message count stays at 1.
        ShadowStatFs.registerStats(card, 10 * blocksIn100MiB, blocksIn100MiB, blocksIn100MiB);
        activity.ProverSlobodnuMemoriju("");
        assertEquals(1, count(unity(), "DialogsControl.LowMemoryDialog(nema)"));
    }
}
