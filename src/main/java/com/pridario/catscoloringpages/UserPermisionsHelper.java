/*
 * Maps two request constants, for storage writes and microphone, to Android runtime permissions.
 * It checks those permissions and decides how to ask for them. A per-permission flag in default
 * SharedPreferences remembers that the user once refused with a rationale offered. Together with
 * shouldShowRequestPermissionRationale, that flag tells a first request apart from a permanent
 * refusal, in which case Unity's "Komunikacija" object is asked to show its second dialog. Other
 * methods request a permission directly or open the app's system settings page.
 */
package com.pridario.catscoloringpages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

public class UserPermisionsHelper {
    /**
     * These values also serve as the request codes of requestPermissions and
     * startActivityForResult, so the activity's result callbacks can tell the two permissions
     * apart.
     */
    public static final int sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST = 2000;
    public static final int sPERMISSIONS_MICROPHONE_REQUEST_CONST = 2001;

    private final String userPermissionNotFound = "USER_PERMISSION_NOT_FOUND";

    /**
     * Suffixed with the permission constant, e.g. 2001 gives the key
     * SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX2001, so each permission has its own flag.
     */
    private String SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX = "SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX";
    private Activity activityInstance;
    boolean explanationDialogShown = false;

    SharedPreferences sp;

    public UserPermisionsHelper(Activity activity) {
        this.activityInstance = activity;
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
    }

    public boolean isExplanationDialogShown() {
        return explanationDialogShown;
    }

    public void setExplanationDialogShown(boolean explanationDialogShown) {
        this.explanationDialogShown = explanationDialogShown;
    }

    /**
     * Any constant other than 2000 or 2001 returns false without asking the system.
     */
    public boolean CheckIfUserPermmisionGranted(int permissionConstant){


        String permissionStr = userPermissionNotFound;

        if(permissionConstant == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
        {
            permissionStr = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        else if(permissionConstant == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
        {
            permissionStr = Manifest.permission.RECORD_AUDIO;
        }

        if(permissionStr.equals(userPermissionNotFound)) {
            return false;
        }

        return ContextCompat.checkSelfPermission( activityInstance,  permissionStr) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An unknown constant returns without any dialog. Rationale true means the user refused before
     * without blocking further prompts, so the refusal is stored and the system dialog is shown
     * again. Rationale false together with a stored refusal means the system will not prompt any
     * more, so Unity's second dialog is shown instead. Rationale false without a stored refusal is
     * treated as a first request and gets the system dialog.
     */
    public void RequestUserPermission(int permissionConstant) {
        String permissionStr = userPermissionNotFound;

        if(permissionConstant == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
        {
            permissionStr = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        else if(permissionConstant == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
        {
            permissionStr = Manifest.permission.RECORD_AUDIO;
        }
        Log.i("perm", "alex:  RequestUserPermission: " + permissionStr );
        if(permissionStr.equals(userPermissionNotFound)) {
            return;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(activityInstance,
                permissionStr)) {
            // User refused once without choosing not to be asked again, ask with the system dialog again
            sp.edit().putBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(permissionConstant), true).apply();


            Log.i("perm", "alex:  ShowBackupDialogIfUserRefused: " + permissionStr );
            ShowSystemDialogForPermission(permissionStr, permissionConstant);
        }
        // else show the system dialog, or the backup dialog if the user refused it before
        else {

            Log.i("perm", "alex:  ShowBackupDialogIfUserRefused else : " + permissionStr );
            // The flag is only ever set to true here, so once a refusal has been recorded for a
            // permission, every later call with rationale false goes to Unity's second dialog.
            if(!sp.getBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(permissionConstant), false)) {

                Log.i("perm", "alex:  ShowSystemDialogForPermission : " + permissionStr );
                ShowSystemDialogForPermission(permissionStr, permissionConstant);
            }
            else {
                Log.i("perm", "alex:  ShowBackupDialogIfNotShownAgainChoosen : " +  permissionStr );
                ShowBackupDialogIfNotShownAgainChoosen(permissionConstant);
            }
        }
    }

    private void ShowSystemDialogForPermission(String permissionStr, int permissionConstant) {

        // Request the permission. The result will be received in onRequestPermissionResult()
        ActivityCompat.requestPermissions(activityInstance, new String[]{permissionStr}, permissionConstant);
    }


    private void ShowBackupDialogIfUserRefused(String permissionStr, int permissionConstant) {
        if(permissionConstant == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
        {
            UnityPlayer.UnitySendMessage("Komunikacija","PrikaziPrviDijalog", "writeExternal");

        }
        else if(permissionConstant == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
        {
            UnityPlayer.UnitySendMessage("Komunikacija","PrikaziPrviDijalog", "microphone");
        }

    }



    /**
     * Goes straight to the system dialog, bypassing the refusal flag and the rationale check in
     * RequestUserPermission.
     */
    public void PozoviPermisijuExternalStorage(String poruka)
    {
        Log.i("Unity", "alex:  PozoviPermisijuExternalStorage" );
        ShowSystemDialogForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
    }

    public void PozoviPermisijuMicrophone(String poruka) {
        Log.i("Unity", "alex:  PozoviPermisijuMicrophone" );

        ShowSystemDialogForPermission(Manifest.permission.RECORD_AUDIO, sPERMISSIONS_MICROPHONE_REQUEST_CONST);

    }


    /**
     * Any constant other than the two known ones sends nothing to Unity.
     */
    private void ShowBackupDialogIfNotShownAgainChoosen(int permissionConstant) {
        if(permissionConstant == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
        {
            UnityPlayer.UnitySendMessage("Komunikacija","PrikaziDrugiDijalog", "writeExternal");

        }
        else if(permissionConstant == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
        {
            UnityPlayer.UnitySendMessage("Komunikacija","PrikaziDrugiDijalog", "microphone");
        }
    }


    /**
     * Opens this app's system details page, where a permission the user will no longer be prompted
     * for can be granted by hand; the return comes back with the storage request code.
     */
    public void GoToSettingsExternalStorage(String poruka)
    {
        Log.i("Unity", "alex:  GoToSettingsExternalStorage");
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:"+activityInstance.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(i, sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
    }

    public void GoToSettingsMicrophone(String poruka) {

        Log.i("Unity", "alex:  GoToSettingsMicrophone");
        // open settings application settings activity
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:"+activityInstance.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The result comes back under the microphone request code, so the activity can recheck
        // that permission when the user returns.
        activityInstance.startActivityForResult(i, sPERMISSIONS_MICROPHONE_REQUEST_CONST);
    }


}
