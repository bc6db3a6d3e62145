/*
 * Binds the views of the detail screen's layout to the activity's fields and wires click handling
 * for four of them. inject looks up each id in the given source, casts it to the field's declared
 * type and assigns it straight to the activity's package-visible field. The error-report icon, the
 * two booking buttons and the "check more" text each get a debounced listener that forwards to the
 * activity's single onClick, which then switches on the view id. reset clears every field that
 * inject assigned. inject has to run after the layout is set, or the required lookups find
 * nothing.
 */
package com.zalmevio.columbus.apply.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

/**
 * Generic over any subclass of the activity, so the same injector serves subclasses; it relies on
 * the target's fields not being private, since it writes to them directly.
 */
public class ApplyDetailActivity$$ViewInjector<T extends com.zalmevio.columbus.apply.activity.ApplyDetailActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with its quoted description if the id is missing from source, so
   * dropping any of these ids from the layout breaks injection of the whole screen rather than
   * leaving one field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's type (QCScrollView here); if the layout
    // declares a different widget class for the id, the failure happens here instead of later in
    // the activity.
    target.applyScrollView = finder.castView(finder.findRequiredView(source, R.id.apply_scroll_view, "field 'applyScrollView'"), R.id.apply_scroll_view, "field 'applyScrollView'");
    target.hintText = finder.castView(finder.findRequiredView(source, R.id.trip_details_hint_text, "field 'hintText'"), R.id.trip_details_hint_text, "field 'hintText'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.trip_details_title_text, "field 'titleText'"), R.id.trip_details_title_text, "field 'titleText'");
    target.applyTypeTxt = finder.castView(finder.findRequiredView(source, R.id.trip_type_txt, "field 'applyTypeTxt'"), R.id.trip_type_txt, "field 'applyTypeTxt'");
    target.peopleNameTxt = finder.castView(finder.findRequiredView(source, R.id.trip_detail_people_name_txt, "field 'peopleNameTxt'"), R.id.trip_detail_people_name_txt, "field 'peopleNameTxt'");
    target.timeText = finder.castView(finder.findRequiredView(source, R.id.apply_details_time_text, "field 'timeText'"), R.id.apply_details_time_text, "field 'timeText'");
    target.statusImg = finder.castView(finder.findRequiredView(source, R.id.iv_schedule_status, "field 'statusImg'"), R.id.iv_schedule_status, "field 'statusImg'");
    // The field is typed as plain View, so a direct cast stands in for castView.
    target.approveLayout = (View) finder.findRequiredView(source, R.id.trip_details_approve_layout, "field 'approveLayout'");
    target.approveStateText = finder.castView(finder.findRequiredView(source, R.id.tv_schedule_approval_status, "field 'approveStateText'"), R.id.tv_schedule_approval_status, "field 'approveStateText'");
    // One local is reused for every view that needs both a field and a listener, so each
    // setOnClickListener below applies to the view looked up just before it.
    View view;
    // The description names both the field and the method, so a missing id reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.iv_schedule_error_report, "field 'errorReportImg' and method 'onClick'");
    target.errorReportImg = finder.castView(view, R.id.iv_schedule_error_report, "field 'errorReportImg'");
    // The debouncing listener drops rapid repeat clicks and only then calls doClick, which hands
    // the view to the activity's switch on the id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.approvalFlowLayout = finder.castView(finder.findRequiredView(source, R.id.ll_schedule_horizontal_approval, "field 'approvalFlowLayout'"), R.id.ll_schedule_horizontal_approval, "field 'approvalFlowLayout'");
    target.approvalFlowScrollView = finder.castView(finder.findRequiredView(source, R.id.approval_flow_scroll_view, "field 'approvalFlowScrollView'"), R.id.approval_flow_scroll_view, "field 'approvalFlowScrollView'");
    target.leaveMessage1Text = finder.castView(finder.findRequiredView(source, R.id.tv_schedule_leave_message1, "field 'leaveMessage1Text'"), R.id.tv_schedule_leave_message1, "field 'leaveMessage1Text'");
    target.leaveMessage2Text = finder.castView(finder.findRequiredView(source, R.id.tv_schedule_leave_message2, "field 'leaveMessage2Text'"), R.id.tv_schedule_leave_message2, "field 'leaveMessage2Text'");
    target.leaveMessageLayout = finder.castView(finder.findRequiredView(source, R.id.ll_schedule_leave_message, "field 'leaveMessageLayout'"), R.id.ll_schedule_leave_message, "field 'leaveMessageLayout'");
    target.singleBtnLayout = finder.castView(finder.findRequiredView(source, R.id.ll_single_button, "field 'singleBtnLayout'"), R.id.ll_single_button, "field 'singleBtnLayout'");
    target.singleBtn = finder.castView(finder.findRequiredView(source, R.id.btn_single, "field 'singleBtn'"), R.id.btn_single, "field 'singleBtn'");
    target.approvalOperationBar = finder.castView(finder.findRequiredView(source, R.id.approval_operation_bar, "field 'approvalOperationBar'"), R.id.approval_operation_bar, "field 'approvalOperationBar'");
    target.approvalBtn = finder.castView(finder.findRequiredView(source, R.id.approval_btn, "field 'approvalBtn'"), R.id.approval_btn, "field 'approvalBtn'");
    target.afloatApprovalLayout = finder.castView(finder.findRequiredView(source, R.id.ll_afloat_approval, "field 'afloatApprovalLayout'"), R.id.ll_afloat_approval, "field 'afloatApprovalLayout'");
    target.afloatApprovalBtn = finder.castView(finder.findRequiredView(source, R.id.afloat_approval_btn, "field 'afloatApprovalBtn'"), R.id.afloat_approval_btn, "field 'afloatApprovalBtn'");
    target.headLayout = finder.castView(finder.findRequiredView(source, R.id.ll_head, "field 'headLayout'"), R.id.ll_head, "field 'headLayout'");
    // Like approveLayout, this is held as a plain View, with no cast to a subtype.
    target.itemDetailApprovalBottomLine = (View) finder.findRequiredView(source, R.id.line_schedule_detail_approval_bottom, "field 'itemDetailApprovalBottomLine'");
    target.bookingLayout = finder.castView(finder.findRequiredView(source, R.id.booking_layout, "field 'bookingLayout'"), R.id.booking_layout, "field 'bookingLayout'");
    // Booking-flight button: it gets both a field and a click route into the same onClick.
    view = finder.findRequiredView(source, R.id.book_flight, "field 'bookFlight' and method 'onClick'");
    target.bookFlight = finder.castView(view, R.id.book_flight, "field 'bookFlight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Booking-hotel button, bound the same way as the flight button.
    view = finder.findRequiredView(source, R.id.book_hotel, "field 'bookHotel' and method 'onClick'");
    target.bookHotel = finder.castView(view, R.id.book_hotel, "field 'bookHotel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id has no field, only a click handler, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_schedule_check_more_message, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field inject assigned, dropping the activity's references to the views; the
   * listeners set in inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.applyScrollView = null;
    target.hintText = null;
    target.titleText = null;
    target.applyTypeTxt = null;
    target.peopleNameTxt = null;
    target.timeText = null;
    target.statusImg = null;
    target.approveLayout = null;
    target.approveStateText = null;
    target.errorReportImg = null;
    target.approvalFlowLayout = null;
    target.approvalFlowScrollView = null;
    target.leaveMessage1Text = null;
    target.leaveMessage2Text = null;
    target.leaveMessageLayout = null;
    target.singleBtnLayout = null;
    target.singleBtn = null;
    target.approvalOperationBar = null;
    target.approvalBtn = null;
    target.afloatApprovalLayout = null;
    target.afloatApprovalBtn = null;
    target.headLayout = null;
    target.itemDetailApprovalBottomLine = null;
    target.bookingLayout = null;
    target.bookFlight = null;
    target.bookHotel = null;
  }
}
