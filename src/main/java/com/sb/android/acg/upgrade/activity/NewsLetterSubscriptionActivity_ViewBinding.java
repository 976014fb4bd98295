/*
 * Binds the email field and the OK and Cancel buttons of NewsLetterSubscriptionActivity, and sends
 * clicks on both buttons to the activity's single onClick(View). That method receives the clicked
 * view so it can tell the two buttons apart. The button views are kept in fields of this object,
 * not the activity, because unbind needs them to detach the listeners it attached. Clicks pass
 * through ButterKnife's DebouncingOnClickListener, which filters out rapid repeat clicks.
 */
package com.sb.android.acg.upgrade.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sb.android.acg.upgrade.R;

public class NewsLetterSubscriptionActivity_ViewBinding implements Unbinder {
  private NewsLetterSubscriptionActivity target;

  private View btnNewsLetterOkView;

  private View btnNewsLetterCancelView;

  @UiThread
  public NewsLetterSubscriptionActivity_ViewBinding(NewsLetterSubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLetterSubscriptionActivity_ViewBinding(final NewsLetterSubscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.etNewsLetterEmail = Utils.findRequiredViewAsType(source, R.id.et_newsLetter_email, "field 'etNewsLetterEmail'", EditText.class);
    // The message names the method rather than a field, because this button is bound only for its
    // click handler.
    view = Utils.findRequiredView(source, R.id.btn_newsLetter_ok, "method 'onClick'");
    btnNewsLetterOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newsLetter_cancel, "method 'onClick'");
    btnNewsLetterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLetterSubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewsLetterEmail = null;

    // Detaching each listener drops the anonymous listener and its captured reference to the
    // activity.
    btnNewsLetterOkView.setOnClickListener(null);
    btnNewsLetterOkView = null;
    btnNewsLetterCancelView.setOnClickListener(null);
    btnNewsLetterCancelView = null;
  }
}
