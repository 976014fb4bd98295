/*
 * Binds ReportErrorActivity's name label, issue text field and send button, and sends the button's
 * clicks to the activity's no-argument onClick, which checks and submits the report. The button
 * view is fetched once, cast into the activity's field, and also kept here so unbind can remove
 * its listener. Every lookup is required, so a layout missing one of these ids, or holding a
 * different view type, throws during binding. unbind sets the three fields and the listener to
 * null and throws if it is called a second time.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class ReportErrorActivity_ViewBinding implements Unbinder {
  private ReportErrorActivity target;

  private View btnReportErrorSendView;

  @UiThread
  public ReportErrorActivity_ViewBinding(ReportErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportErrorActivity_ViewBinding(final ReportErrorActivity target, View source) {
    this.target = target;

    View view;
    target.tvReportErrorName = Utils.findRequiredViewAsType(source, R.id.tv_reportError_name, "field 'tvReportErrorName'", TextView.class);
    target.etReportErrorIssue = Utils.findRequiredViewAsType(source, R.id.et_reportError_issue, "field 'etReportErrorIssue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reportError_send, "field 'btnReportErrorSend' and method 'onClick'");
    // castView checks that the view found above is a Button and throws with a message naming the
    // field if it is not.
    target.btnReportErrorSend = Utils.castView(view, R.id.btn_reportError_send, "field 'btnReportErrorSend'", Button.class);
    btnReportErrorSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.tvReportErrorName = null;
    target.etReportErrorIssue = null;
    target.btnReportErrorSend = null;

    // Detaching the listener drops its captured reference to the activity.
    btnReportErrorSendView.setOnClickListener(null);
    btnReportErrorSendView = null;
  }
}
