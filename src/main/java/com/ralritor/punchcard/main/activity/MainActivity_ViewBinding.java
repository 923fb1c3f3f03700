/*
 * Binds MainActivity's layout views into the activity's fields and routes clicks on five toolbar
 * icons to its onClick. The constructor looks up each required view from source through the
 * Finder, casts it and assigns it to target. The clickable views are also kept in this object's
 * View fields so unbind can detach their listeners. unbind clears everything the constructor set
 * and may run only once per binding.
 */
package com.ralritor.punchcard.main.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.views.CustomTextView;

/**
 * T lets the binding work for MainActivity or a subclass. target stays non-null from construction
 * until unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five View fields holds one clickable toolbar icon so that unbind can remove its
   * listener; this one is the back icon.
   */
  private View view2131755455;

  /**
   * Invite icon.
   */
  private View view2131755460;

  /**
   * QR icon.
   */
  private View view2131755459;

  /**
   * Events icon.
   */
  private View view2131755457;

  /**
   * Settings icon.
   */
  private View view2131755461;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // If the id is absent or the view has another type, findRequiredViewAsType throws an exception
    // naming the quoted field, so layout mismatches show up at bind time rather than later.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarText = finder.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tvToolbarText'", CustomTextView.class);
    target.imgToolbarAppIcon = finder.findRequiredViewAsType(source, R.id.img_toolbar_app_icon, "field 'imgToolbarAppIcon'", ImageView.class);
    View view;
      // Lookup and cast are split here so the raw View can also be stored and given a click
      // listener.
      view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onClick'");
      target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
      view2131755455 = view;
      // DebouncingOnClickListener filters rapid repeat clicks. Every wired icon calls the same
      // target.onClick, which has to tell them apart by the view it receives.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.img_toolbar_invite, "field 'imgToolbarInvite' and method 'onClick'");
      target.imgToolbarInvite = finder.castView(view, R.id.img_toolbar_invite, "field 'imgToolbarInvite'", ImageView.class);
      view2131755460 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = finder.findRequiredView(source, R.id.img_toolbar_qr, "field 'imgToolbarQr' and method 'onClick'");
      target.imgToolbarQr = finder.castView(view, R.id.img_toolbar_qr, "field 'imgToolbarQr'", ImageView.class);
      view2131755459 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

    view = finder.findRequiredView(source, R.id.img_toolbar_events, "field 'imgToolbarEvents' and method 'onClick'");
    target.imgToolbarEvents = finder.castView(view, R.id.img_toolbar_events, "field 'imgToolbarEvents'", ImageView.class);
    view2131755457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linNavFooter = finder.findRequiredViewAsType(source, R.id.lin_nav_footer, "field 'linNavFooter'", LinearLayout.class);
    target.viewPagerEventsMain = finder.findRequiredViewAsType(source, R.id.view_pager_events_main, "field 'viewPagerEventsMain'", ViewPager.class);
    target.pagerContainerMain = finder.findRequiredViewAsType(source, R.id.pager_container_main, "field 'pagerContainerMain'", PagerContainer.class);
    target.relEventsMain = finder.findRequiredViewAsType(source, R.id.rel_events_main, "field 'relEventsMain'", RelativeLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);

    view = finder.findRequiredView(source, R.id.img_toolbar_settings, "field 'imgToolbarSettings' and method 'onClick'");
    target.imgToolbarSettings = finder.castView(view, R.id.img_toolbar_settings, "field 'imgToolbarSettings'", ImageView.class);
    view2131755461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind hits this check and throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tvToolbarText = null;
    target.imgToolbarAppIcon = null;
    target.imgToolbarBack = null;
    target.imgToolbarInvite = null;
    target.imgToolbarQr = null;
    target.imgToolbarEvents = null;
    target.linNavFooter = null;
    target.viewPagerEventsMain = null;
    target.pagerContainerMain = null;
    target.relEventsMain = null;
    target.container = null;
    target.imgToolbarSettings = null;

    // Removing the listeners stops the views from holding anonymous classes that capture target
    // after it is released.
    view2131755455.setOnClickListener(null);
    view2131755455 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131755459.setOnClickListener(null);
    view2131755459 = null;
    view2131755457.setOnClickListener(null);
    view2131755457 = null;
    view2131755461.setOnClickListener(null);
    view2131755461 = null;

    // Clearing this field is what makes any later unbind fail the check above.
    this.target = null;
  }
}
