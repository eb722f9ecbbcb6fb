/*
 * Slider values move through mValue: it is set from storage or the default when the preference
 * attaches, copied into a fresh SeekBar each time the dialog opens, and replaced only when the
 * dialog closes with the positive button and the change listener accepts the new value, so
 * cancelling keeps the stored int.
 */
package com.lannonor.narutolwp;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A dialog with the preference's message and a slider from 0 to android:max, stored as an int.
 * The views are built in code.
 */
public class SeekBarPreference extends DialogPreference {
  private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  private final int mMax;
  private int mValue;
  private SeekBar mSeekBar;

  public SeekBarPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // An android:max that is absent from the XML gives 100.
    mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
  }

  @Override
  protected View onCreateDialogView() {
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView message = new TextView(getContext());
    message.setText(getDialogMessage());
    layout.addView(message);
    mSeekBar = new SeekBar(getContext());
    mSeekBar.setMax(mMax);
    mSeekBar.setProgress(mValue);
    layout.addView(mSeekBar);
    return layout;
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getInt(index, 0);
  }

  @Override
  protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    // When restoring, the current mValue (0 before any load) is the fallback if nothing was
    // persisted; writing it back means a default also reaches storage.
    mValue = restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue;
    persistInt(mValue);
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    int value = mSeekBar.getProgress();
    if (positiveResult && callChangeListener(value)) {
      mValue = value;
      persistInt(value);
    }
  }
}
