/*
 * Connects an AndroidLauncher activity to its layout views. The constructor finds the
 * save-and-restart button and the progress bar, stores them in the activity's fields and sends
 * button clicks to the activity's buttonSaveRestart method; unbind undoes this once.
 */
package com.jalbeza.lw.neons.wallpaper;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AndroidLauncher_ViewBinding implements Unbinder {
  private AndroidLauncher target;

  private View buttonSaveRestartView;

  public AndroidLauncher_ViewBinding(AndroidLauncher target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AndroidLauncher_ViewBinding(final AndroidLauncher target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout that lacks the button fails here
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.buttonSaveRestart, "field 'buttonSaveRestart' and method 'buttonSaveRestart'");
    target.buttonSaveRestart = Utils.castView(view, R.id.buttonSaveRestart, "field 'buttonSaveRestart'", Button.class);
    // The raw view is kept so unbind can detach the click listener after the activity's field is
    // cleared.
    buttonSaveRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonSaveRestart(clickedView);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AndroidLauncher target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSaveRestart = null;
    target.progressBar = null;

    buttonSaveRestartView.setOnClickListener(null);
    buttonSaveRestartView = null;
  }
}
