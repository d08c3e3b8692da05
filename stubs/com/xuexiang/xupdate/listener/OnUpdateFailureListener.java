// Stand-in for XUpdate's OnUpdateFailureListener: told when an update check ends without an update
// dialog (no new version, request or parse failure).
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
