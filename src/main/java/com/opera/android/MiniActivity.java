/*
 * Provides a BrowserActivity that wraps its base context in BaseContextWrapper and supplies
 * MiniSettingsFragment and RgbBitmapCodec as its settings screen and image codec. It takes
 * resources from the application context. It keeps one events object registered on the EventBus
 * from onCreate to onDestroy.
 */
package com.opera.android;

import MoHaMMaD.custom.Message;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BaseContextWrapper;
import unnamed.BaseSettingsFragment;
import unnamed.BrowserActivity;
import unnamed.EventBus;
import unnamed.ImageCodec;
import unnamed.MiniActivityEvents;
import unnamed.MiniSettingsFragment;
import unnamed.RgbBitmapCodec;
import unnamed.ViewFactory;

public class MiniActivity extends BrowserActivity {

  private final MiniActivityEvents events = new MiniActivityEvents(this, (byte) 0);

  private final ViewFactory viewFactory = new ViewFactory();

  @Override
  protected void attachBaseContext(Context baseContext) {
    // Every context lookup of the activity goes through the wrapper from the start.
    super.attachBaseContext(new BaseContextWrapper(baseContext));
  }

  @Override
  public final BaseSettingsFragment createSettingsFragment() {
    return new MiniSettingsFragment();
  }

  @Override
  protected final ImageCodec createImageCodec() {
    return new RgbBitmapCodec();
  }

  @Override
  public Resources getResources() {
    // Resources come from the application context, not from the wrapped activity context.
    return getApplicationContext().getResources();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Message.RunToast is called with this activity before the events are registered.
    Message.RunToast(this);
    EventBus.register(events);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    View view = super.onCreateView(name, context, attrs);
    // ViewFactory is asked only for names the superclass returns null for.
    return view == null ? viewFactory.onCreateView(name, context, attrs) : view;
  }

  @Override
  public void onDestroy() {
    // Unregistered before super.onDestroy, matching the registration after super.onCreate.
    EventBus.unregister(events);
    super.onDestroy();
  }
}
