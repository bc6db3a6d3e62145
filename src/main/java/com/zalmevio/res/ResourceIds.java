/*
 * Re-exports app resource ids as plain int constants grouped by resource kind, so framework
 * classes read them from ResourceIds rather than from the app's R class. Each constant holds
 * whatever id the app build assigned to the matching R entry.
 */
package com.zalmevio.res;

import com.zalmevio.columbus.R;

/**
 * The app resources that the shared framework classes use.
 */
public class ResourceIds {

    /**
     * Layouts for the debug console, the debug agent, the crash detail screen and the default tab
     * indicator.
     */
    public static class LayoutResources {
        public static final int debug_console = R.layout.debug_console;
        public static final int debug_agent = R.layout.debug_agent;
        public static final int crash_info_detail_activity = R.layout.crash_info_detail_activity;
        public static final int default_tab_indicator = R.layout.default_tab_indicator;
    }

    /**
     * View ids, named as in the layouts that declare them.
     */
    public static class IdResources {
        public static final int printTextView = R.id.printTextView;
        public static final int debug_status = R.id.debug_status;
        public static final int debug_title = R.id.debug_title;
        public static final int crash_info_detail_tv = R.id.crash_info_detail_tv;
    }

    /**
     * Transition animations in matching in and out pairs: push and slide for left, up and right,
     * and a fade pair.
     */
    public static class AnimResources {
        public static final int push_left_in = R.anim.push_left_in;
        public static final int push_left_out = R.anim.push_left_out;
        public static final int push_up_in = R.anim.push_up_in;
        public static final int push_up_out = R.anim.push_up_out;
        public static final int push_right_in = R.anim.push_right_in;
        public static final int push_right_out = R.anim.push_right_out;
        public static final int slide_left_in = R.anim.slide_left_in;
        public static final int slide_left_out = R.anim.slide_left_out;
        public static final int slide_up_in = R.anim.slide_up_in;
        public static final int slide_up_out = R.anim.slide_up_out;
        public static final int slide_right_in = R.anim.slide_right_in;
        public static final int slide_right_out = R.anim.slide_right_out;
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
    }
}
