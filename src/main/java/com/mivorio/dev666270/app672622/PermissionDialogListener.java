/*
 * Handles the buttons of the storage-permission rationale dialog shown by Gallery104604. Only the
 * OK button acts: it requests WRITE_EXTERNAL_STORAGE with the activity's permissionRequestCode, so
 * the answer reaches the activity's onRequestPermissionsResult. Cancel does nothing.
 */
package com.mivorio.dev666270.app672622;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionDialogListener implements DialogInterface.OnClickListener {
	final Gallery104604 activity;
	
	PermissionDialogListener (Gallery104604 activity){
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
        
            ActivityCompat.requestPermissions(activity,
            		new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
            		activity.permissionRequestCode);
        	
            break;
        }
	}
}
