/*
 * Connects FragmentQuestion1's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that on unbind. The constructor resolves each id against source through the
 * Finder and assigns the matching field. For the continue button and the five radio buttons it
 * also installs a debouncing click listener that forwards to onClick or onRadioButtonClicked, and
 * it keeps each of those views. unbind clears both the fields and those listeners, and it may be
 * called only once.
 */
package com.ralritor.punchcard.login.survey;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentQuestion1_ViewBinding<T extends FragmentQuestion1> implements Unbinder {
  /**
   * Held until unbind so that the listeners below can call back into the fragment.
   */
  protected T target;

  /**
   * These view references are kept only so that unbind can detach the listener installed on each
   * clickable view.
   */
  private View btnContinueClickView;

  private View rbtnAClickView;

  private View rbtnBClickView;

  private View rbtnCClickView;

  private View rbtnDClickView;

  private View rbtnEClickView;

  public FragmentQuestion1_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each description string is used only in the exception ButterKnife throws when the id is
    // missing from the layout or the view has a different type. The fragment's layout must contain
    // every one of these ids.
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomTextView.class);
    target.tv_title2 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", CustomTextView.class);
    target.img_avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'img_avatar'", ImageView.class);
    target.tv_details = finder.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", CustomTextView.class);
    target.tv_question = finder.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", CustomTextView.class);
    // The continue button is found once, then cast into its field and also kept as the view whose
    // listener unbind removes.
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onClick'");
    target.btn_continue = finder.castView(view, R.id.btn_continue, "field 'btn_continue'", CustomButton.class);
    btnContinueClickView = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Each radio button is wired the same way, all to onRadioButtonClicked, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.rbtn_A, "field 'rbtn_A' and method 'onRadioButtonClicked'");
    target.rbtn_A = finder.castView(view, R.id.rbtn_A, "field 'rbtn_A'", RadioButton.class);
    rbtnAClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_B, "field 'rbtn_B' and method 'onRadioButtonClicked'");
    target.rbtn_B = finder.castView(view, R.id.rbtn_B, "field 'rbtn_B'", RadioButton.class);
    rbtnBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_C, "field 'rbtn_C' and method 'onRadioButtonClicked'");
    target.rbtn_C = finder.castView(view, R.id.rbtn_C, "field 'rbtn_C'", RadioButton.class);
    rbtnCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_D, "field 'rbtn_D' and method 'onRadioButtonClicked'");
    target.rbtn_D = finder.castView(view, R.id.rbtn_D, "field 'rbtn_D'", RadioButton.class);
    rbtnDClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_E, "field 'rbtn_E' and method 'onRadioButtonClicked'");
    target.rbtn_E = finder.castView(view, R.id.rbtn_E, "field 'rbtn_E'", RadioButton.class);
    rbtnEClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    target.layoutOne = finder.findRequiredViewAsType(source, R.id.layoutOne, "field 'layoutOne'", RelativeLayout.class);
    target.layoutTwo = finder.findRequiredViewAsType(source, R.id.layoutTwo, "field 'layoutTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from keeping views of a layout that is no longer in
    // use.
    target.tv_title = null;
    target.tv_title2 = null;
    target.img_avatar = null;
    target.tv_details = null;
    target.tv_question = null;
    target.btn_continue = null;
    target.radioGroup = null;
    target.rbtn_A = null;
    target.rbtn_B = null;
    target.rbtn_C = null;
    target.rbtn_D = null;
    target.rbtn_E = null;
    target.layoutOne = null;
    target.layoutTwo = null;

    // Listeners are removed because each one captures target and would otherwise keep calling into
    // the fragment.
    btnContinueClickView.setOnClickListener(null);
    btnContinueClickView = null;
    rbtnAClickView.setOnClickListener(null);
    rbtnAClickView = null;
    rbtnBClickView.setOnClickListener(null);
    rbtnBClickView = null;
    rbtnCClickView.setOnClickListener(null);
    rbtnCClickView = null;
    rbtnDClickView.setOnClickListener(null);
    rbtnDClickView = null;
    rbtnEClickView.setOnClickListener(null);
    rbtnEClickView = null;

    this.target = null;
  }
}
