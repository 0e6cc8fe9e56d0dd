/*
 * Asks the live room service from LivePluginHelper to run "report_window_focus_change", passing
 * the stub activity's mToken field and its hosted activity's canonical class name.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.lorradex.pz.cg;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class ReportFocusChangeRunnable implements Runnable {
    ReportFocusChangeRunnable(StubActivity.SuperActivity activity) {
        this.activity = activity;
    }

    private final StubActivity.SuperActivity activity;

    @Override
    public void run() {
        IOuterLiveRoomService outerLiveRoomService = LivePluginHelper.getLiveRoomService();
        // Skips the report when no service is available or the stub has no target activity yet.
        if (outerLiveRoomService == null || activity.mTargetActivity == null) {
            return;
        }

        try {
            // mToken is read by name through JavaCallsUtils; a failed lookup or service call is
            // caught below.
            outerLiveRoomService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(activity, "mToken"), activity.mTargetActivity.getClass().getCanonicalName());
        } catch (Throwable e) {
            cg.b(e);
        }
    }
}
