package com.ralritor.punchcard.main.accountB;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

/**
 * Fills the slider page's image field from the given source and clears it again on unbind.
 */
public class FragmentImageSlider_ViewBinding<T extends FragmentImageSlider> implements Unbinder {
  protected T target;

  public FragmentImageSlider_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgEvent = finder.findRequiredViewAsType(source, R.id.img_event, "field 'imgEvent'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgEvent = null;

    this.target = null;
  }
}
