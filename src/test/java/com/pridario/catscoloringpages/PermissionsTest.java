/*
 * Exercises the storage and microphone permission paths, both through the activity's own calls and
 * through the UserPermisionsHelper it holds, read by field name. Code 2000 goes with
 * WRITE_EXTERNAL_STORAGE and 2001 with RECORD_AUDIO; any other code reports not granted and asks
 * nothing. Grants come from the shadow application, and the rationale flag on the shadow package
 * manager decides whether a refused request asks the system again or tells Unity to show its
 * dialog.
 */
package com.pridario.catscoloringpages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class PermissionsTest extends AppTestBase {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String MICROPHONE = Manifest.permission.RECORD_AUDIO;

    /** The helper that the activity made, as Unity reaches it. */
    private UserPermisionsHelper helper() {
        // Reads the activity's field by name so the test uses the very helper instance the
        // activity made.
        return ReflectionHelpers.getField(activity, "userPermisionsHelper");
    }

    private void assertAsked(String permission, int requestCode) {
        // Each assertion checks that the last request asked for exactly one permission under the
        // given code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {permission}, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    @Test
    public void storagePermissionIsAskedUntilGranted() {
        // Not granted at launch; the request asks the system with code 2000, and after a grant the
        // check is true.
        assertFalse(activity.CheckExternalStoragePermision(""));
        activity.ProveriPermisijuExternalStorage("");
        assertAsked(STORAGE, 2000);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(activity.CheckExternalStoragePermision(""));
    }

    @Test
    public void helperAsksTheSystemAndOpensTheSettings() {
        helper().RequestUserPermission(2001);
        assertAsked(MICROPHONE, 2001);
        helper().PozoviPermisijuExternalStorage("");
        assertAsked(STORAGE, 2000);
        helper().PozoviPermisijuMicrophone("");
        assertAsked(MICROPHONE, 2001);
        shadowOf(activity.getApplication()).grantPermissions(MICROPHONE);
        assertTrue(helper().CheckIfUserPermmisionGranted(2001));

        // Both settings calls open the app details page for this package, each under its own
        // request code.
        helper().GoToSettingsExternalStorage("");
        helper().GoToSettingsMicrophone("");
        for (int requestCode : new int[] {2001, 2000}) {
            ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
            assertEquals("package:com.pridario.catscoloringpages", settings.intent.getDataString());
            assertEquals(requestCode, settings.requestCode);
        }
    }

    @Test
    public void unknownCodeIsNotGrantedAndAsksNothing() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE, MICROPHONE);
        // Code 2002 is not granted even with both permissions held, and requesting it leaves no
        // request recorded.
        assertFalse(helper().CheckIfUserPermmisionGranted(2002));
        helper().RequestUserPermission(2002);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void refusedOnceAsksTheSystemAgainAndRefusedForGoodAsksUnity() {
        // While a rationale may still be shown, the request goes to the system again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        helper().RequestUserPermission(2000);
        assertAsked(STORAGE, 2000);

        // Once the rationale is off, the helper stops asking the system and sends
        // PrikaziDrugiDijalog with writeExternal to the game.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        helper().RequestUserPermission(2000);
        assertEquals("Komunikacija.PrikaziDrugiDijalog(writeExternal)", unity().get(unity().size() - 1));
    }
}
